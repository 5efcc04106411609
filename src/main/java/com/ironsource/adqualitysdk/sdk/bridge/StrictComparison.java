/*
 * Comparison operator base that refuses object and string operands: acceptObjects and
 * acceptStrings both throw a RuntimeException whose message joins decoded text, the left operand,
 * further decoded text and the right operand. The message fragments come from a private keystream
 * decoder that serializes on DecodeCursor.lock.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public abstract class StrictComparison extends CompareOperator {

    public StrictComparison(Expression left, Expression right, Identifier location) {
        super(left, right, location);
    }

    @Override
    final boolean acceptObjects(Object o, Object o2) {
        // String concatenation passes o and o2 through String.valueOf, so null operands show as
        // "null" in the message.
        throw new RuntimeException(decode("", (char) (KeyEvent.getDeadChar(0, 0) + 10812), "",
                592369152 - (ViewConfiguration.getMinimumFlingVelocity() >> 16), "").intern()
                + (o + decode("", (char) ((ViewConfiguration.getLongPressTimeout() >> 16) + 21138), "",
                (ViewConfiguration.getTapTimeout() >> 16) + 954687180, "").intern() + o2));
    }

    @Override
    final boolean acceptStrings(String word, String resources) {
        throw new RuntimeException(decode("", (char) ((KeyEvent.getMaxKeyCode() >> 16) + 10812), "",
                MotionEvent.axisFromString("") + 592369153, "").intern()
                + (word + decode("", (char) ((ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 21138), "",
                954687180 - TextUtils.getCapsMode("", 0, 0), "").intern() + resources));
    }
    private static char seedChar;
    private static int seedInt;
    private static long seedLong = -3661729438320032454L;

    // Decodes the data characters with a keystream mixed from the key and state arrays.
    private static String decode(final String state, final char keyMask, final String data, final int stateShift, final String key) {

        final char[] inputKey = key != null ? key.toCharArray() : null;
        final char[] inputSrc = data != null ? data.toCharArray() : null;
        final char[] inputState = state != null ? state.toCharArray() : null;

        synchronized (DecodeCursor.lock) {
            // Working copies keep the mutations below local; k[0] and m[2] are touched before the
            // loop, and the loop indexes both arrays up to position 3.
            char[] k = inputKey.clone();
            char[] m = inputState.clone();
            k[0] = (char) (keyMask ^ k[0]);
            m[2] += (char) stateShift;

            int length = inputSrc.length;
            char[] output = new char[length];
            DecodeCursor.index = 0;
            while (DecodeCursor.index < length) {
                int s = (DecodeCursor.index + 2) % 4;
                int t = (DecodeCursor.index + 3) % 4;
                // Each step mixes k[i % 4] * 32718 with m[(i + 2) % 4] modulo 65535, so k 1 and m
                // 2 give 32720; the quotient of the same formula on k[(i + 3) % 4] becomes the new
                // m at that slot, and the remainder replaces k there.
                DecodeCursor.last = (char) ((k[DecodeCursor.index % 4] * 32718 + m[s]) % 65535);

                m[t] = (char) ((k[t] * 32718 + m[s]) / 65535);

                k[t] = DecodeCursor.last;
                // The long seed promotes the XOR to long, and the char cast keeps only the low 16
                // bits.
                output[DecodeCursor.index] = (char) (DecodeCursor.last ^ inputSrc[DecodeCursor.index] ^ seedLong ^ seedInt ^ seedChar);
                DecodeCursor.index = DecodeCursor.index + 1;
            }

            return new String(output);
        }

    }
}
