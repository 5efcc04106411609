/*
 * Division operator of the expression language. apply picks the result type from the operand
 * types. getSymbol builds the operator's text through a private table lookup, decode, which shares
 * the CharState fields with other classes under one lock. The static state and s64OP2 fields are
 * rewritten modulo 128 on each apply and getSymbol call, and the table, offset and flag fields
 * steer decode.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

public final class DivideOperator extends ArithmeticOperator {

    /**
     * Subtracted from each table entry after the lookup in decode.
     */
    private static int offset = 80;
    private static boolean fromChars = true;
    private static boolean fromBytes = true;
    private static int s64OP2;
    private static int state = 1;
    private static char[] table = {'\u007f'};

    public DivideOperator(Expression expression, Expression expression2, Identifier identifier) {
        super(expression, expression2, identifier);
    }

    // Decodes a string by looking up each (reversed) input element in the table.
    private static String decode(String chars, int[] codes, int key, String encoded) {
        try {
            // ISO-8859-1 maps each char to exactly one byte, so the byte array is as long as the
            // string. getBytes declares a checked exception, which the catch below rethrows
            // unchanged.
            byte[] bytes = encoded != null ? encoded.getBytes("ISO-8859-1") : null;
            char[] charArray = chars != null ? chars.toCharArray() : null;
            String result;
            // CharState.length and CharState.index are static and shared, so every loop runs under
            // CharState.lock; without it, two threads decoding at once would overwrite each
            // other's cursor.
            synchronized (CharState.lock) {
                char[] table = DivideOperator.table;
                int offset = DivideOperator.offset;
                // Only one source is read: the byte array if fromBytes is set, else the chars if
                // fromChars is set, else the int codes. The arguments for the unused sources may
                // be null.
                if (fromBytes) {
                    char[] buffer = new char[CharState.length = bytes.length];
                    CharState.index = 0;
                    while (CharState.index < CharState.length) {
                        int position = CharState.index;
                        // Output position i reads input element length-1-i, so the input is
                        // consumed back to front. The signed byte plus key forms the table index.
                        buffer[position] = (char) (table[bytes[CharState.length - 1 - position] + key] - offset);
                        CharState.index = position + 1;
                    }
                    return new String(buffer);
                }
                if (fromChars) {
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
    public final Number apply(Number number, Number number2) {
        int i = state + 35;
        int i1 = i % 128;
        s64OP2 = i1;
        if (i % 2 != 0) {
            throw null;
        }
        if (!(number instanceof Double)) {
            i1 += 51;
            state = i1 % 128;
            if (i1 % 2 == 0) {
                throw null;
            }
            if (!(number2 instanceof Double)) {
                if (!(number instanceof Long) && !(number2 instanceof Long)) {
                    // Integer division truncates toward zero, so 7 / 2 gives 3 and -7 / 2 gives
                    // -3; a zero divisor in the Integer or Long branch throws ArithmeticException.
                    return Integer.valueOf(number.intValue() / number2.intValue());
                }
                return Long.valueOf(number.longValue() / number2.longValue());
            }
        }
        // Double division by zero does not throw: 1 / 0.0 gives Infinity and 0.0 / 0 gives NaN.
        return Double.valueOf(number.doubleValue() / number2.doubleValue());
    }

    @Override
    public final String getSymbol() {
        int i = state + 11;
        s64OP2 = i % 128;
        // The key argument is derived from the calling thread's id. The decoded text is interned,
        // so callers share one String instance for equal text.
        String intern = decode(null, null,
                i % 2 != 0 ? android.os.Process.myTid() / 12 * 12 : (android.os.Process.myTid() >> 22) + 127, "")
                .intern();
        int i1 = state + 71;
        s64OP2 = i1 % 128;
        return intern;
    }

    /**
     * Rethrows any Throwable, checked ones included, without declaring it. The cast to T is erased
     * at runtime, and the RuntimeException return type only lets callers write throw
     * sneakyThrow(...).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
