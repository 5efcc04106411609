/*
 * Equality operator for CompareOperator: its numeric, string and object paths each end in one of
 * the three accept hooks here, which turn a comparison into true or false. Numeric equality
 * follows BigDecimal.compareTo, strings use String.equals, and anything else uses reference
 * identity. getSymbol produces the operator text through decode, which shares CharState with the
 * sibling operators under its lock. The static state and q32OP1 fields are rewritten modulo 128 by
 * each hook and by getSymbol.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.text.TextUtils;

public final class EqualsOperator extends CompareOperator {

    private static int offset = 275;
    private static boolean intCache = true;
    private static boolean fromBytes = true;
    private static int q32OP1;
    private static int state = 1;
    private static char[] table = {'\u0150'};

    public EqualsOperator(Expression expression, Expression expression2, Identifier identifier) {
        super(expression, expression2, identifier);
    }

    // Decodes a string by looking up each (reversed) input element in the table.
    private static String decode(String chars, int[] codes, int key, String encoded) {
        try {
            byte[] bytes = encoded != null ? encoded.getBytes("ISO-8859-1") : null;
            char[] charArray = chars != null ? chars.toCharArray() : null;
            String result;
            synchronized (CharState.lock) {
                char[] table = EqualsOperator.table;
                int offset = EqualsOperator.offset;
                // Bytes are preferred over chars, and chars over int codes. The output has the
                // same length as the chosen input and is filled from the input's last element
                // backwards.
                if (fromBytes) {
                    char[] buffer = new char[CharState.length = bytes.length];
                    CharState.index = 0;
                    while (CharState.index < CharState.length) {
                        int position = CharState.index;
                        buffer[position] = (char) (table[bytes[CharState.length - 1 - position] + key] - offset);
                        CharState.index = position + 1;
                    }
                    return new String(buffer);
                }
                if (intCache) {
                    char[] buffer = new char[CharState.length = charArray.length];
                    CharState.index = 0;
                    while (CharState.index < CharState.length) {
                        int position = CharState.index;
                        buffer[position] = (char) (table[charArray[CharState.length - 1 - position] - key] - offset);
                        CharState.index = position + 1;
                    }
                    return new String(buffer);
                }
                char[] buffer = new char[CharState.length = codes.length];
                CharState.index = 0;
                while (CharState.index < CharState.length) {
                    int position = CharState.index;
                    buffer[position] = (char) (table[codes[CharState.length - 1 - position] - key] - offset);
                    CharState.index = position + 1;
                }
                result = new String(buffer);
            }
            return result;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    final boolean acceptCompareResult(int i) {
        int current = q32OP1;
        int i1 = current + 97;
        state = i1 % 128;
        if (i1 % 2 == 0) {
            throw null;
        }
        boolean result = false;
        // Zero means the two values are numerically equal, for example 2 and "2.00", because
        // compareTo ignores scale; any other result returns false.
        if (i == 0) {
            int i2 = current + 43;
            state = i2 % 128;
            // On the path that reaches this line, current is even, since an odd current+97 passes
            // the check above; current+43 is then odd and true is returned.
            return i2 % 2 != 0 ? true : result;
        }
        state = (current + 39) % 128;
        return false;
    }

    @Override
    final boolean acceptObjects(Object obj, Object obj2) {
        int current = state;
        int i = current + 121;
        q32OP1 = i % 128;
        if (i % 2 != 0) {
            throw null;
        }
        // This tests identity, not equals: two distinct but equal objects give false, while two
        // nulls give true. Two null operands reach this case after the BigDecimal step fails.
        if (obj == obj2) {
            int i2 = current + 43;
            q32OP1 = i2 % 128;
            if (i2 % 2 != 0) {
                throw null;
            }
            return true;
        }
        return false;
    }

    @Override
    final boolean acceptStrings(String str, String str2) {
        state = (q32OP1 + 57) % 128;
        // Case-sensitive exact match. Both arguments are non-null because the caller passes only
        // values that passed instanceof String.
        boolean equals = str.equals(str2);
        int i3 = q32OP1 + 47;
        state = i3 % 128;
        if (i3 % 2 == 0) {
            throw null;
        }
        return equals;
    }

    @Override
    public final String getSymbol() {
        q32OP1 = (state + 51) % 128;
        // The two-char encoded argument yields a two-char symbol, because decode keeps the input
        // length; the result is interned.
        String intern = decode(null, null, 126 - TextUtils.indexOf("", '0', 0, 0), "\u0081\u0081").intern();
        state = (q32OP1 + 27) % 128;
        return intern;
    }

    /**
     * Lets decode rethrow the checked encoding exception from getBytes without a throws clause.
     * The generic cast is erased, so the original Throwable propagates.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
