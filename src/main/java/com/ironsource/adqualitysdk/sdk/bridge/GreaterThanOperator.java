/*
 * Greater-than operator: acceptCompareResult accepts only a positive compare result. getSymbol
 * builds the operator text through decode, which cuts a slice out of the static table and applies
 * up to four transforms in a fixed order: a doubling pass driven by flag bytes, a left rotation, a
 * reversal and a subtraction. The transforms share the CipherState2 fields and so run under
 * CipherState2.lock. The static state and s64OP2 fields are rewritten modulo 128 on each call.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

public final class GreaterThanOperator extends StrictComparison {

    private static int s64OP2;
    private static int state = 1;
    private static char[] table = {'b'};

    public GreaterThanOperator(Expression expression, Expression expression2, Identifier identifier) {
        super(expression, expression2, identifier);
    }

    // Decodes a slice of the table, optionally doubling, rotating, reversing and shifting it.
    private static String decode(String flags, boolean reverse, int[] params) {
        try {
            byte[] bytes = flags != null ? flags.getBytes("ISO-8859-1") : null;
            String result;
            synchronized (CipherState2.lock) {
                // params holds, in order, the slice start, the slice length, the amount subtracted
                // from each char and the rotation count.
                int start = params[0];
                int length = params[1];
                int shift = params[2];
                int rotation = params[3];
                char[] table = GreaterThanOperator.table;
                char[] chars = new char[length];
                System.arraycopy(table, start, chars, 0, length);
                // With flags, output i is twice slice char i minus the previous output char, plus
                // one where flag byte i is 1. The first char uses 0 as its previous value, so
                // slice 'a','a' with flags 0,0 gives 194 and then 0.
                if (bytes != null) {
                    char[] doubled = new char[length];
                    CipherState2.index = 0;
                    char previous = '\0';
                    while (CipherState2.index < length) {
                        int position = CipherState2.index;
                        if (bytes[position] == 1) {
                            doubled[position] = (char) ((chars[position] << 1) + 1 - previous);
                        } else {
                            doubled[position] = (char) ((chars[position] << 1) - previous);
                        }
                        previous = doubled[position];
                        CipherState2.index = position + 1;
                    }
                    chars = doubled;
                }
                // Rotates left by rotation places. With "abcd" and rotation 1, split is 3: slot 3
                // takes "a" and slots 0 to 2 take "bcd", giving "bcda".
                if (rotation > 0) {
                    char[] copy = new char[length];
                    System.arraycopy(chars, 0, copy, 0, length);
                    int split = length - rotation;
                    System.arraycopy(copy, 0, chars, split, rotation);
                    System.arraycopy(copy, rotation, chars, 0, split);
                }
                if (reverse) {
                    char[] reversed = new char[length];
                    CipherState2.index = 0;
                    while (CipherState2.index < length) {
                        int position = CipherState2.index;
                        reversed[position] = chars[length - position - 1];
                        CipherState2.index = position + 1;
                    }
                    chars = reversed;
                }
                // Only a positive shift is applied; a zero or negative params[2] leaves the chars
                // unchanged.
                if (shift > 0) {
                    CipherState2.index = 0;
                    while (CipherState2.index < length) {
                        int position = CipherState2.index;
                        chars[position] -= params[2];
                        CipherState2.index = position + 1;
                    }
                }
                result = new String(chars);
            }
            return result;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    final boolean acceptCompareResult(int i) {
        s64OP2 = (state + 49) % 128;
        // Only a strictly positive result, meaning left > right, is accepted; zero goes to false.
        if (i > 0) {
            s64OP2 = (state + 93) % 128;
            int i6 = state + 33;
            s64OP2 = i6 % 128;
            if (i6 % 2 != 0) {
                int i7 = 11 / 0;
            }
            return true;
        }
        return false;
    }

    @Override
    public final String getSymbol() {
        int i = state + 57;
        s64OP2 = i % 128;
        // The reverse flag passed to decode depends on the parity of state + 57, and the result is
        // interned.
        return (i % 2 != 0 ? decode("", false, new int[0]) : decode("", true, new int[0])).intern();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
