/*
 * Subtraction operator: apply subtracts the right operand from the left and picks Double, Long or
 * Integer from the operand types. getSymbol builds the operator text with the same XOR decode as
 * LessThanOperator, over its own table and key. decode holds DecodeState.lock because its loop
 * index is shared. The static state and scratch fields are rewritten modulo 128 on each call.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

public final class SubtractOperator extends ArithmeticOperator {
    private static long xorKey = 6917522031824603618L;
    private static int scratch;
    private static int state = 1;
    private static char[] table = {'\u02f2'};

    public SubtractOperator(Expression expression, Expression expression2, Identifier identifier) {
        super(expression, expression2, identifier);
    }

    // Decodes a slice of the table by XOR-ing with a position-dependent key.
    private static String decode(char key, int length, int start) {
        synchronized (DecodeState.lock) {
            char[] chars = new char[length];
            DecodeState.index = 0;
            while (true) {
                int position = DecodeState.index;
                if (position >= length) {
                    return new String(chars);
                }
                // The cast to char keeps the low 16 bits of the long XOR result.
                chars[position] = (char) (table[start + position] ^ position * xorKey ^ key);
                DecodeState.index = position + 1;
            }
        }
    }

    @Override
    public final Number apply(Number number, Number number2) {
        int i = state + 13;
        int i1 = i % 128;
        scratch = i1;
        if (i % 2 != 0) {
            throw null;
        }
        if (!(number instanceof Double)) {
            i1 += 25;
            state = i1 % 128;
            if (i1 % 2 == 0) {
                throw null;
            }
            if (!(number2 instanceof Double)) {
                // Long wins over Integer when either side is a Long, so 5L - 2 gives the Long 3.
                if ((number instanceof Long) || (number2 instanceof Long)) {
                    return Long.valueOf(number.longValue() - number2.longValue());
                }
                // Integer subtraction wraps on overflow: Integer.MIN_VALUE - 1 gives
                // Integer.MAX_VALUE.
                return Integer.valueOf(number.intValue() - number2.intValue());
            }
        }
        // Reached when either operand is a Double, so 5 - 2.5 gives 2.5.
        return Double.valueOf(number.doubleValue() - number2.doubleValue());
    }

    @Override
    public final String getSymbol() {
        char c;
        int i;
        int i2;
        int i3 = scratch + 51;
        state = i3 % 128;
        if (i3 % 2 == 0) {
            long packedPosition = ExpandableListView.getPackedPositionForChild(1, 1);
            // The packed position is reduced to its sign, -1, 0 or 1, before it feeds the key.
            c = (char) ((packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1) * 20043);
            i = KeyEvent.keyCodeFromString("") + 1;
            i2 = ViewConfiguration.getDoubleTapTimeout() << 126;
        } else {
            long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
            c = (char) (734 - (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1));
            i = KeyEvent.keyCodeFromString("") + 1;
            i2 = ViewConfiguration.getDoubleTapTimeout() >> 16;
        }
        // Key, length and start come from platform calls on the branch chosen by the parity of
        // scratch + 51; the result is interned.
        String str = decode(c, i, i2).intern();
        int i4 = scratch + 99;
        state = i4 % 128;
        if (i4 % 2 == 0) {
            throw null;
        }
        return str;
    }
}
