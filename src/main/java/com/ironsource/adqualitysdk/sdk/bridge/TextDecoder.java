/*
 * A statement node whose evaluate returns a null-valued ExpressionValue marked deferred; ForNode
 * ends its loop, without running the increment, when the body yields such a value. toString builds
 * its text with decode, which copies a slice of encodedChars, can unpack it using per-char byte
 * flags, and then rotates, reverses and shifts the result.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

public final class TextDecoder extends Expression2 {

    private static int counterA;
    private static int counterB = 1;
    private static char[] encodedChars = {};

    @Override
    public final String toString() {
        counterB = (counterA + 121) % 128;
        int i = counterB % 2;
        String asString = decode("", true, new int[]{}).intern();
        counterB = (counterA + 39) % 128;
        int i2 = counterB % 2;
        return asString;
    }

    @Override
    public final ExpressionValue evaluate(Scope scope, AdEventBridge adEventBridge) {
        ExpressionValue expressionValue = new ExpressionValue(null);
        expressionValue.markDeferred();
        counterA = (counterB + 49) % 128;
        if (counterA % 2 != 0) {
            int i = 7 / 0;
        }
        return expressionValue;
    }

    // Decodes an obfuscated string literal from the character table.
    private static String decode(String input, boolean reverse, int[] params) {
        try {
            byte[] bytes = input != null ? input.getBytes("ISO-8859-1") : null;
            String result;
            synchronized (DecodeLock.lock) {
                int start = params[0];
                int length = params[1];
                int shift = params[2];
                int rotation = params[3];
                char[] chars = new char[length];
                // start + length must fit inside encodedChars, or arraycopy throws.
                System.arraycopy(encodedChars, start, chars, 0, length);
                // Unpacking is a running difference: each output char is 2 * stored + flag -
                // previous output, so stored 5 with flag 1 after a previous 3 gives 10 + 1 - 3 =
                // 8.
                if (bytes != null) {
                    char[] unpacked = new char[length];
                    DecodeLock.index = 0;
                    char previous = 0;
                    while (DecodeLock.index < length) {
                        if (bytes[DecodeLock.index] == 1) {
                            unpacked[DecodeLock.index] = (char) ((chars[DecodeLock.index] << 1) + 1 - previous);
                        } else {
                            unpacked[DecodeLock.index] = (char) ((chars[DecodeLock.index] << 1) - previous);
                        }
                        previous = unpacked[DecodeLock.index];
                        DecodeLock.index++;
                    }
                    chars = unpacked;
                }
                // Rotates left by rotation places: with length 5 and rotation 2, abcde becomes
                // cdeab; rotation must not exceed length.
                if (rotation > 0) {
                    char[] temp = new char[length];
                    System.arraycopy(chars, 0, temp, 0, length);
                    System.arraycopy(temp, 0, chars, length - rotation, rotation);
                    System.arraycopy(temp, rotation, chars, 0, length - rotation);
                }
                // Reversal happens after the rotation, so swapping the two steps would give a
                // different string.
                if (reverse) {
                    char[] temp = new char[length];
                    DecodeLock.index = 0;
                    while (DecodeLock.index < length) {
                        temp[DecodeLock.index] = chars[(length - DecodeLock.index) - 1];
                        DecodeLock.index++;
                    }
                    chars = temp;
                }
                // Each char is lowered by shift last, after it has been moved into its final
                // position.
                if (shift > 0) {
                    DecodeLock.index = 0;
                    while (DecodeLock.index < length) {
                        chars[DecodeLock.index] -= params[2];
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

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
