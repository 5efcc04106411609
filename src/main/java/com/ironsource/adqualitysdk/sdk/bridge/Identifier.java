/*
 * Pairs a name with an integer position. Instances are only built through create, which returns
 * null instead while AdQualitySettings2 reports the feature disabled, so holders must allow a null
 * Identifier. toString renders the name, a decoded separator and the position.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.view.ViewConfiguration;

public final class Identifier {

    /**
     * Configuration for decode: offset is subtracted from every table entry, and useBytes and
     * useText choose which input decode reads.
     */
    private static int
            offset = '\u00ea',
            stateA;

    private static boolean
            useText = true,
            useBytes = true;

    private static int stateB = 1;

    private static char[] table = {'\u0124'};

    private String name;
    private int position;

    private Identifier(String name, int position) {
        this.name = name;
        this.position = position;
    }

    // Decodes an obfuscated string constant.
    private static String decode(String textInput, int[] indices, int shift, String byteInput) {
        // Reads one source from its last element to its first, so the output is reversed: with
        // bytes [a, b], output[0] comes from b. Each element, plus shift for bytes or minus shift
        // for text and indices, indexes table, and offset is subtracted from that entry. The byte
        // source wins while useBytes is set, then text while useText is set, else indices.
        // CharState holds the shared loop counters, hence the lock.
        try {
            String result;
            synchronized (CharState.lock) {
                char[] table = Identifier.table;
                int offset = Identifier.offset;
                // ISO-8859-1 gives one byte per char, and getBytes declares a checked exception,
                // which the catch passes on through rethrow.
                byte[] bytes = byteInput != null ? byteInput.getBytes("ISO-8859-1") : null;
                char[] text = textInput != null ? textInput.toCharArray() : null;
                int i;
                if (useBytes) {
                    CharState.length = bytes.length;
                    char[] result1 = new char[CharState.length];
                    for (CharState.index = 0; CharState.index < CharState.length; CharState.index += 1) {
                        i = CharState.index;
                        result1[i] = (char) (table[bytes[(CharState.length - 1) - CharState.index] + shift] - offset);
                    }
                    result = new String(result1);
                } else if (useText) {
                    CharState.length = text.length;
                    char[] result2 = new char[CharState.length];
                    for (CharState.index = 0; CharState.index < CharState.length; CharState.index += 1) {
                        i = CharState.index;
                        result2[i] = (char) (table[text[(CharState.length - 1) - CharState.index] - shift] - offset);
                    }
                    result = new String(result2);
                } else {
                    CharState.length = indices.length;
                    char[] result3 = new char[CharState.length];
                    for (CharState.index = 0; CharState.index < CharState.length; CharState.index += 1) {
                        i = CharState.index;
                        result3[i] = (char) (table[indices[(CharState.length - 1) - CharState.index] - shift] - offset);
                    }
                    result = new String(result3);
                }
            }
            return result;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public static Identifier create(String name, int position) {
        int coreStep = stateA + 63;
        stateB = coreStep % 128;
        if (coreStep % 2 == 0) {

            boolean enabled = AdQualitySettings2.getInstance().isEnabled();
            int trap = 49 / 0;

            if (!enabled) {
                return null;
            }
        } else if (!AdQualitySettings2.getInstance().isEnabled()) {
            return null;
        }

        String str1 = name;
        int i = position;

        Identifier result = new Identifier(str1, i);

        int i2 = stateB + 29;
        stateA = i2 % 128;
        if (i2 % 2 != 0) {
            throw null;
        }
        return result;
    }

    @Override
    public final String toString() {
        String str = this.name +
                decode(null, null, (ViewConfiguration.getLongPressTimeout() >> 16) + 127, "\u0081").intern() +
                this.position;
        stateB = (stateA + 125) % 128;
        return str;
    }

    public final int getPosition() {
        int i;
        int i2 = stateA + 25;
        stateB = i2 % 128;
        if (i2 % 2 == 0) {
            i = this.position;
            int trap = 1 / 0;
        } else {
            i = this.position;
        }
        return i;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast lets the compiler infer T as an unchecked type at the call site, so
        // the original Throwable leaves unchanged, and callers write throw rethrow(...) to satisfy
        // flow analysis.
        throw (T) thrown;
    }
}
