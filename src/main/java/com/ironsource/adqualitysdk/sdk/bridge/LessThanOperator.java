/*
 * Less-than operator: acceptCompareResult turns a negative compare result into true. getSymbol
 * builds the operator text with an XOR decode over the static table. decode holds DecodeState.lock
 * because its loop index is a shared static field. The static state and scratch fields are
 * rewritten modulo 128 on each call.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.view.View;
import android.view.ViewConfiguration;

public final class LessThanOperator extends StrictComparison {

    private static long xorKey = -2251292560993131214L;
    private static int scratch;
    private static int state = 1;
    private static char[] table = {'\u8ea3'};

    public LessThanOperator(Expression expression, Expression expression2, Identifier identifier) {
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
                // The product of position and xorKey is a long, and the cast to char keeps only
                // its low 16 bits. At position 0 the product is 0, so the first char is just the
                // table entry XOR key.
                chars[position] = (char) (table[start + position] ^ position * xorKey ^ key);
                DecodeState.index = position + 1;
            }
        }
    }

    @Override
    final boolean acceptCompareResult(int i) {
        // Negative means left < right; zero or positive takes the false branch.
        if (i < 0) {
            int i2 = (scratch + 7) % 128;
            state = i2;
            int i4 = i2 + 99;
            scratch = i4 % 128;
            if (i4 % 2 != 0) {
                throw null;
            }
            return true;
        }
        int i5 = state + 71;
        scratch = i5 % 128;
        if (i5 % 2 != 0) {
            throw null;
        }
        return false;
    }

    @Override
    public final String getSymbol() {
        int i = state + 107;
        scratch = i % 128;
        // Key, length and start are all derived from platform calls, and the branch taken depends
        // on the parity of state + 107.
        String intern = (i % 2 != 0
                ? decode((char) (36511 >> View.MeasureSpec.makeMeasureSpec(0, 0)),
                ViewConfiguration.getLongPressTimeout() * 55, 16777216 - Color.rgb(0, 1, 0))
                : decode((char) (View.MeasureSpec.makeMeasureSpec(0, 0) + 36511),
                (ViewConfiguration.getLongPressTimeout() >> 16) + 1, Color.rgb(0, 0, 0) + 16777216)).intern();
        int i1 = state + 33;
        scratch = i1 % 128;
        if (i1 % 2 != 0) {
            throw null;
        }
        return intern;
    }
}
