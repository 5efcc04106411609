/*
 * Wraps a MediaPlayer seek-complete listener. onSeekComplete sends the event to a dispatcher, logs
 * any Throwable from it via ErrorLogger with tags built by decodeString, then forwards to the
 * wrapped listener when one is set. decodeString maps each input code, read from the end, through
 * a static table and picks byte, char or int input by two static flags.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.media.MediaPlayer;
import android.text.TextUtils;

public final class SeekCompleteListenerWrapper
        extends ValueHolder<MediaPlayer.OnSeekCompleteListener>
        implements MediaPlayer.OnSeekCompleteListener {
    /**
     * Checked only when useBytes is false; it picks the char path over the int-array path.
     */
    private static boolean useChars = true;
    private static int seed = 1;
    private static int counter;
    private SeekCompleteDispatcher dispatcher;
    private static char[] table = {};
    private static boolean useBytes = true;
    private static int charOffset = 248;

    public interface SeekCompleteDispatcher {
        void dispatchSeekComplete(
                SeekCompleteListenerWrapper seekCompleteListenerWrapper,
                MediaPlayer mediaPlayer);
    }

    public SeekCompleteListenerWrapper(
            MediaPlayer.OnSeekCompleteListener wrapped,
            SeekCompleteDispatcher dispatcher2) {
        super(wrapped);
        this.dispatcher = dispatcher2;
    }

    @Override
    public final void onSeekComplete(MediaPlayer mp) {
        int i = seed + 79;
        counter = i % 128;
        int i3 = i % 2;
        try {
            // With seed at 1, 1 + 79 = 80 is even, so i3 is 0 and the second branch runs.
            if (i3 != 0) {
                this.dispatcher.dispatchSeekComplete(this, mp);
                int i4 = 57 / 0;
            } else {
                this.dispatcher.dispatchSeekComplete(this, mp);
            }
        } catch (Throwable exc) {
            // Color.red(0) takes the red bits of 0, which is 0, so the first offset is 127.
            ErrorLogger.reportError(
                    decodeString(null, null, Color.red(0) + 127,
                            "").intern(),
                    decodeString(null, null, 126 - TextUtils.indexOf("", '0'),
                            "").intern(),
                    exc, false);
        }
        if (getValue() != null) {
            // With seed 1, i5 is 4, which is even, so the wrapped listener is called once by the
            // final call below.
            int i5 = seed + 3;
            counter = i5 % 128;
            if (i5 % 2 != 0) {
                getValue().onSeekComplete(mp);
                throw null;
            }
            getValue().onSeekComplete(mp);
        }
        int i6 = seed + 79;
        counter = i6 % 128;
        int i7 = i6 % 2;
    }

    // Looks up each code in the table in reverse order, from bytes, chars or ints
    private static String decodeString(String charsInput, int[] codes, int offset, String bytesInput) {
        try {
            byte[] bytes = bytesInput != null ? bytesInput.getBytes("") : (byte[]) null;
            char[] charArray = charsInput != null ? charsInput.toCharArray() : (char[]) null;
            String result;
            synchronized (CharState.lock) {
                char[] source = table;
                int shift = charOffset;
                // The flags are tested in the order bytes, chars, codes, and the first true one
                // wins; each early return leaves the synchronized block and releases the lock.
                if (useBytes) {
                    CharState.length = bytes.length;
                    char[] decoded = new char[CharState.length];
                    for (CharState.index = 0; CharState.index < CharState.length; CharState.index++) {
                        // Output position i takes input position length - 1 - i, so the order is
                        // reversed; the byte path adds offset to the index, while the other two
                        // subtract it.
                        decoded[CharState.index] =
                                (char) (source[bytes[(CharState.length - 1) - CharState.index] + offset] - shift);
                    }
                    return new String(decoded);
                }
                if (useChars) {
                    CharState.length = charArray.length;
                    char[] decoded = new char[CharState.length];
                    for (CharState.index = 0; CharState.index < CharState.length; CharState.index++) {
                        decoded[CharState.index] =
                                (char) (source[charArray[(CharState.length - 1) - CharState.index] - offset] - shift);
                    }
                    return new String(decoded);
                }
                CharState.length = codes.length;
                char[] decoded = new char[CharState.length];
                for (CharState.index = 0; CharState.index < CharState.length; CharState.index++) {
                    // For example, codes {5, 7} with offset 3 give table[4] - 248 first, then
                    // table[2] - 248.
                    decoded[CharState.index] =
                            (char) (source[codes[(CharState.length - 1) - CharState.index] - offset] - shift);
                }
                result = new String(decoded);
            }
            return result;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
