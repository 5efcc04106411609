/*
 * Wraps a View touch listener. onTouch gives each event to a dispatcher, logs any Throwable from
 * it through ErrorLogger, then returns the wrapped listener's result, or false when none is set.
 * decodeString copies a slice of a static table and runs up to four steps in fixed order: chained
 * unpacking when input bytes are present, left rotation, reversal and subtraction. It does all of
 * this under DecodeLock's lock, since the loop index is static.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.view.MotionEvent;
import android.view.View;

public final class TouchListenerWrapper extends ValueHolder<View.OnTouchListener> implements View.OnTouchListener {
    private static int counter;
    private static int seed = 1;
    private static char[] table = {};
    private TouchDispatcher dispatcher;

    public interface TouchDispatcher {
        boolean dispatchTouch(TouchListenerWrapper touchListenerWrapper, View view,
                MotionEvent motionEvent);
    }

    public TouchListenerWrapper(View.OnTouchListener wrapped, TouchDispatcher dispatcher2) {
        super(wrapped);
        this.dispatcher = dispatcher2;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        int i = seed + 29;
        counter = i % 128;
        int i1 = i % 2;
        try {
            // The dispatcher's boolean is ignored; the return value comes from the wrapped
            // listener alone.
            this.dispatcher.dispatchTouch(this, view, event);
            int i3 = seed + 73;
            counter = i3 % 128;
            int i5 = i3 % 2;
        } catch (Throwable th) {
            // The failure is logged and not rethrown, so the wrapped listener below still receives
            // the event.
            ErrorLogger.reportError(
                    decodeString("", false, new int[] {}).intern(),
                    decodeString("", false, new int[] {}).intern(),
                    th, false);
        }
        if (getValue() != null) {
            return getValue().onTouch(view, event);
        }
        return false;
    }

    // params: start in the table, length, shift, rotation
    private static String decodeString(String input, boolean reversed, int[] params) {
        try {
            byte[] bytes = input != null ? input.getBytes("") : (byte[]) null;
            String result;
            synchronized (DecodeLock.lock) {
                int start = params[0];
                int length = params[1];
                int shift = params[2];
                int rotation = params[3];
                char[] source = table;
                char[] chars = new char[length];
                // Copies length chars from table starting at start; both must fit inside the table
                // or arraycopy throws.
                System.arraycopy(source, start, chars, 0, length);
                if (bytes != null) {
                    char[] decoded = new char[length];
                    DecodeLock.index = 0;
                    char previous = 0;
                    while (true) {
                        int idx = DecodeLock.index;
                        if (idx < length) {
                            // Each char becomes twice the table char, plus 1 when its byte is 1,
                            // minus the previous decoded char; table chars {50, 60} with bytes {1,
                            // 0} give 101 - 0 = 101, then 120 - 101 = 19.
                            if (bytes[idx] == 1) {
                                decoded[idx] = (char) (((chars[idx] << 1) + 1) - previous);
                            } else {
                                decoded[idx] = (char) ((chars[idx] << 1) - previous);
                            }
                            // Each output depends on the one before it, so this step must run
                            // front to back.
                            previous = decoded[idx];
                            DecodeLock.index++;
                        } else {
                            chars = decoded;
                            break;
                        }
                    }
                }
                // Left rotation with rotation at most length: with length 4 and rotation 1, abcd
                // becomes bcda, and the reversal below then yields adcb.
                if (rotation > 0) {
                    char[] copy = new char[length];
                    System.arraycopy(chars, 0, copy, 0, length);
                    System.arraycopy(copy, 0, chars, length - rotation, rotation);
                    System.arraycopy(copy, rotation, chars, 0, length - rotation);
                }
                if (reversed) {
                    char[] reversedChars = new char[length];
                    DecodeLock.index = 0;
                    while (true) {
                        int idx = DecodeLock.index;
                        if (idx < length) {
                            reversedChars[idx] = chars[length - idx - 1];
                            DecodeLock.index++;
                        } else {
                            chars = reversedChars;
                            break;
                        }
                    }
                }
                // The char cast wraps results below zero modulo 65536, so 5 minus a shift of 7
                // gives 65534.
                if (shift > 0) {
                    DecodeLock.index = 0;
                    while (true) {
                        int idx = DecodeLock.index;
                        if (idx >= length) {
                            break;
                        }
                        chars[idx] = (char) (chars[idx] - params[2]);
                        DecodeLock.index++;
                    }
                }
                result = new String(chars);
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
