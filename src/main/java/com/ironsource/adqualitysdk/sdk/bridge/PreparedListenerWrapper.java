/*
 * Wraps a MediaPlayer.OnPreparedListener. Each onPrepared call first runs a PreparedCallback,
 * reports any Throwable it raises through ErrorLogger.reportError, and then forwards the event to
 * the wrapped listener from ValueHolder when one is set. The two report strings come from
 * decodeString. It shifts each input char by shiftDist minus shiftAmount, rotates the array left
 * when rotation is positive, and reverses it when isBuffer is true. The static stateCounter and
 * decodeState counters advance modulo 128 across calls.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.media.MediaPlayer;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;

public final class PreparedListenerWrapper extends ValueHolder<MediaPlayer.OnPreparedListener> implements MediaPlayer.OnPreparedListener {

    private PreparedListenerWrapper.PreparedCallback callback;
    /**
     * Subtracted from every char after shiftDist is added, so the net shift is shiftDist - 144;
     * with shiftDist 246 that is +102.
     */
    private static int shiftAmount = 144;
    private static int decodeState;
    private static int stateCounter;

    static {
        stateCounter = 1;
    }

    public PreparedListenerWrapper(MediaPlayer.OnPreparedListener listener, PreparedListenerWrapper.PreparedCallback callback) {
        super(listener);
        this.callback = callback;
    }

    /**
     * length must not exceed the input's length, and a positive rotation must not exceed length,
     * or the reads and arraycopy calls throw. For example, with length 5 and rotation 2,
     * [a,b,c,d,e] becomes [c,d,e,a,b].
     */
    private static String decodeString(boolean isBuffer, int length, String input, int rotation, int shiftDist) {
        char[] chars = input != null ? input.toCharArray() : null;
        // DecodeState2.index, current and shift are shared statics, so concurrent decodes must not
        // interleave.
        synchronized (DecodeState2.lock) {
            char[] temp = new char[length];
            DecodeState2.index = 0;

            while (DecodeState2.index < length) {
                DecodeState2.current = chars[DecodeState2.index];
                temp[DecodeState2.index] = (char) (DecodeState2.current + shiftDist);
                // Compound subtraction on a char wraps modulo 65536 instead of going negative.
                temp[DecodeState2.index] -= shiftAmount;
                ++DecodeState2.index;
            }

            if (rotation > 0) {
                DecodeState2.shift = rotation;
                char[] bufTemp = new char[length];
                // Rotating in place would overlap source and destination, so both copies read from
                // bufTemp.
                System.arraycopy(temp, 0, bufTemp, 0, length);
                System.arraycopy(bufTemp, 0, temp, length - DecodeState2.shift, DecodeState2.shift);
                System.arraycopy(bufTemp, DecodeState2.shift, temp, 0, length - DecodeState2.shift);
            }

            // Reversal is applied after rotation, so the order of these two steps changes the
            // result.
            if (isBuffer) {
                char[] reversed = new char[length];
                DecodeState2.index = 0;

                while (DecodeState2.index < length) {
                    int next = DecodeState2.index + 1;
                    reversed[DecodeState2.index] = temp[length - DecodeState2.index - 1];
                    DecodeState2.index = next;
                }

                temp = reversed;
            }

            return new String(temp);
        }
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        // stateCounter starts at 1, so the first call computes 84, which is even. After the
        // callback, decodeState becomes (1 + 7) % 128 = 8.
        int stateC = stateCounter + 83;
        decodeState = stateC % 128;
        try {
            // the forced failure in the odd branch is caught and reported below
            if (stateC % 2 != 0) {
                callback.invoke(this, mediaPlayer);
                throw null;
            }
            callback.invoke(this, mediaPlayer);
            decodeState = (stateCounter + 7) % 128;
        } catch (Throwable throwable) {
            // getMaxKeyCode() >> 16 is 0 for any key code below 65536, so firstLength is 27. The
            // rotation is 25 minus the sign of the uptime.
            int firstLength = (KeyEvent.getMaxKeyCode() >> 16) + 27;
            long uptime = SystemClock.uptimeMillis();
            ErrorLogger.reportError(
                    decodeString(
                            false,
                            firstLength,
                            "",
                            25 - (uptime < 0L
                                    ? -1
                                    : (uptime == 0L ? 0 : 1)
                            ),
                            246 - Gravity.getAbsoluteGravity(0, 0)
                    ).intern(),
                    decodeString(
                            false,
                            30 - TextUtils.lastIndexOf("", '0', 0, 0),
                            "",
                            View.getDefaultSize(0, 0) + 3,
                            240 - (android.os.Process.getThreadPriority(0) + 20 >> 6)
                    ).intern(),
                    throwable,
                    false
            );
        }

        // Forwarding runs whether or not the callback failed. stateCounter moves only when a
        // wrapped listener exists; after the first call it becomes (8 + 73) % 128 = 81.
        if (this.getValue() != null) {
            stateCounter = (decodeState + 73) % 128;
            this.getValue().onPrepared(mediaPlayer);
        }
    }

    /**
     * Receives the wrapper itself and the player before the wrapped listener is notified.
     */
    public interface PreparedCallback {
        void invoke(PreparedListenerWrapper proxy, MediaPlayer player);
    }
}
