/*
 * Greater-or-equal operator: acceptCompareResult accepts any compare result of zero or more.
 * getSymbol builds the operator text with a delta-chain decode over the static data table, and
 * falls back to shortData when data is null. The decode cursor lives in the shared DecodeCursor
 * fields, so each decode holds DecodeCursor.lock. The static state and s64OP2 fields are rewritten
 * modulo 128 on each call.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;

public final class GreaterOrEqualOperator extends StrictComparison {
    private static int count = 1232525329;
    private static int op2 = 99;
    private static int charBase = -359685561;
    private static short[] shortData;
    private static int s64OP2;
    private static int state = 1;
    private static byte[] data = {-1, 0};

    public GreaterOrEqualOperator(Expression expression, Expression expression2, Identifier identifier) {
        super(expression, expression2, identifier);
    }

    // Decodes a string where each char is the previous one plus a keyed delta from the data table.
    private static String decode(int first, short delta, int start, byte key, int encodedLength) {
        String result;
        synchronized (DecodeCursor.lock) {
            StringBuilder builder = new StringBuilder();
            int offset = op2;
            // The requested length is offset by op2; a sum of exactly -1 means the length is
            // stored in the table itself, at index count + start.
            int length = encodedLength + offset;
            int lengthFromTable = 0;
            if (length == -1) {
                lengthFromTable = 1;
            }
            if (lengthFromTable != 0) {
                byte[] data = GreaterOrEqualOperator.data;
                if (data != null) {
                    length = (byte) (data[count + start] + offset);
                } else {
                    length = (short) (shortData[count + start] + offset);
                }
            }
            // A length of zero or less appends nothing, and the method then returns an empty
            // string.
            if (length > 0) {
                // The read index starts at the end of the encoded run and moves down by one
                // element for each output char after the first.
                DecodeCursor.index = start + length - 2 + count + lengthFromTable;
                DecodeCursor.key = key;
                // The first char comes straight from the arguments, not from the table.
                builder.append(DecodeCursor.value = (char) (first + charBase));
                DecodeCursor.prev = DecodeCursor.value;
                DecodeCursor.pos = 1;
                while (DecodeCursor.pos < length) {
                    byte[] data = GreaterOrEqualOperator.data;
                    if (data != null) {
                        byte b = data[DecodeCursor.index--];
                        // Each later char is the previous char plus the table byte shifted by
                        // delta and XORed with key. For example, previous 'a' (97), byte 3, delta
                        // 0 and key 0 give 'd' (100).
                        DecodeCursor.value = (char) (DecodeCursor.prev + ((byte) (b + delta) ^ DecodeCursor.key));
                    } else {
                        short s = shortData[DecodeCursor.index--];
                        DecodeCursor.value = (char) (DecodeCursor.prev + ((short) (s + delta) ^ DecodeCursor.key));
                    }
                    builder.append(DecodeCursor.value);
                    DecodeCursor.prev = DecodeCursor.value;
                    DecodeCursor.pos++;
                }
            }
            result = builder.toString();
        }
        return result;
    }

    @Override
    final boolean acceptCompareResult(int i) {
        int i2 = (s64OP2 + 17) % 128;
        state = i2;
        // Zero or positive, as compareTo returns it, means left >= right.
        if (i >= 0) {
            s64OP2 = (i2 + 41) % 128;
            return true;
        }
        return false;
    }

    @Override
    public final String getSymbol() {
        state = (s64OP2 + 93) % 128;
        String intern = decode(View.MeasureSpec.makeMeasureSpec(0, 0) + 359685623, (short) View.MeasureSpec.getMode(0),
                -1232525329 - TextUtils.getOffsetBefore("", 0), (byte) Color.green(0),
                -97 - (ViewConfiguration.getJumpTapTimeout() >> 16)).intern();
        state = (s64OP2 + 5) % 128;
        return intern;
    }
}
