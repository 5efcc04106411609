/*
 * Runs on the worker handler after an activity is destroyed. It checks the owner's tracker through
 * access$12000 and, if that is true, sends a decoded string through the object returned by
 * access$12100. It then calls access$11900 on the tracker with false. The decode helper rebuilds
 * the string under a shared lock.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.view.View;

final class DestroyTask extends BaseTask {
    /**
     * The parity of counter, recomputed from stateCounter in execute, selects the offset passed to
     * decode.
     */
    private static int counter = 0;
    /**
     * decode maps each input code through charTable and subtracts shift (165) from the looked-up
     * entry.
     */
    private static char[] charTable = new char[0];
    private static boolean useBytesFlag = true;
    private static boolean useCharsFlag = true;
    private static int shift = 165;
    private static int stateCounter = 1;
    /**
     * The callback that created this task; execute reaches the tracker through it.
     */
    private ActivityDestroyCallback owner;

    DestroyTask(ActivityDestroyCallback owner) {
        this.owner = owner;
    }

    // Decodes an obfuscated string by reverse table lookup from bytes, chars or ints.
    private static String decode(String chars, int[] ints, int offset, String str) {
        byte[] bytes = null;
        try {
            // ISO-8859-1 maps each character below 256 to exactly one byte, so the byte count
            // equals the character count.
            bytes = (byte[]) (str != null ? str.getBytes("ISO-8859-1") : str);
            char[] decodedChars = null;
            decodedChars = (char[]) (chars != null ? chars.toCharArray() : chars);

            // CharState's index and length are static, so the lock keeps concurrent decodes from
            // sharing a loop counter.
            synchronized (CharState.lock) {
                char[] table = charTable;
                int localShift = shift;

                // Three input forms are tried in order: bytes when useBytesFlag is set, then chars
                // when useCharsFlag is set, and ints otherwise. Both flags start true, so with
                // these initial values the byte path runs.
                if (useBytesFlag) {
                    char[] result = new char[bytes.length];
                    CharState.length = bytes.length;
                    for (CharState.index = 0; CharState.index < CharState.length; CharState.index++) {
                        // The output is filled from the end of the input: result[i] comes from
                        // input[length - 1 - i]. Java bytes are signed (-128..127), so offset is
                        // added to form the table index.
                        result[CharState.index] = (char) (table[(bytes[(CharState.length - 1) - CharState.index]) + offset] - localShift);
                    }
                    return new String(result);
                }
                if (useCharsFlag) {
                    char[] result = new char[decodedChars.length];
                    CharState.length = decodedChars.length;
                    for (CharState.index = 0; CharState.index < CharState.length; CharState.index++) {
                        result[CharState.index] = (char) (table[(decodedChars[(CharState.length - 1) - CharState.index]) - offset] - localShift);
                    }
                    return new String(result);
                }
                char[] result = new char[ints.length];
                CharState.length = ints.length;
                for (CharState.index = 0; CharState.index < CharState.length; CharState.index++) {
                    result[CharState.index] = (char) (table[(ints[(CharState.length - 1) - CharState.index]) - offset] - localShift);
                }
                return new String(result);
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * The generic cast lets checked exceptions, such as the one getBytes declares, escape without
     * a throws clause. Returning RuntimeException lets callers write throw rethrow(...) so the
     * compiler sees that the path ends.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }

    @Override
    public final void execute() throws Exception {
        counter = (stateCounter + 53) % 128;
        // Nothing is sent and access$11900 is not called unless access$12000 returns true for this
        // tracker.
        if (SessionTracker.access$12000(owner.tracker)) {
            counter = (stateCounter + 77) % 128;
            if (counter % 2 != 0) {
                // The two branches differ only in the offset handed to decode, which is chosen by
                // the parity of counter.
                SessionTracker.access$12100(owner.tracker).send(decode(null, null, View.resolveSizeAndState(1, 0, 0) * 71, "").intern());
            } else {
                SessionTracker.access$12100(owner.tracker).send(decode(null, null, View.resolveSizeAndState(0, 0, 0) + 127, "").intern());
            }
            SessionTracker.access$11900(owner.tracker, false);
        }
    }
}
