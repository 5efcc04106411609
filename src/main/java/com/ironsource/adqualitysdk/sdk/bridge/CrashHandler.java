/*
 * Reports an uncaught exception, shuts the SDK controller down, and passes the exception to the
 * handler returned by SdkController.getPreviousHandler. The three report strings come from decode.
 * decode copies a slice of a shared char table and then applies, in order, a bit-pair step, a left
 * rotation, a reversal and a subtraction. Decode state lives in BitDecoderState, and here it is
 * used only under that class's lock.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

final class CrashHandler implements Thread.UncaughtExceptionHandler {
    // control-flow counters
    private static int state;
    private static int seed = 1;
    /**
     * Source of the slices that decode copies by offset and length.
     */
    private static char[] table = {};
    private SdkController outer;

    /**
     * Create an instance of CrashHandler.<br/><br/>
     *
     * @param controller:SdkController outer
     */
    CrashHandler(SdkController controller) {
        outer = controller;
    }

    /**
     * Decodes an obfuscated string.
     */
    private static String decode(String s, boolean reverse, int[] params) {
        try {
            byte[] bits = (byte[]) (s != null ? s.getBytes("") : s);
            String result;
            synchronized (BitDecoderState.lock) {
                // params is read as [offset, length, shift, rotation]. It must hold at least four
                // entries, and offset + length must fit in the table, or the reads and arraycopy
                // throw.
                int offset = params[0];
                int length = params[1];
                int shift = params[2];
                int rotation = params[3];
                char[] source = table;
                char[] chars = new char[length];
                System.arraycopy(source, offset, chars, 0, length);
                // With a bit string, each char becomes twice its value plus its bit minus the
                // previous output. Example: chars {5, 7} with bits {1, 0} give 2*5+1-0 = 11, then
                // 2*7+0-11 = 3.
                if (bits != null) {
                    char[] decoded = new char[length];
                    BitDecoderState.index = 0;
                    char previous = '\0';
                    while (true) {
                        int index = BitDecoderState.index;
                        if (index >= length) {
                            break;
                        }
                        if (bits[index] == 1) {
                            decoded[index] = (char) ((chars[index] << 1) + 1 - previous);
                        } else {
                            decoded[index] = (char) ((chars[index] << 1) - previous);
                        }
                        previous = decoded[index];
                        index++;
                        BitDecoderState.index = index;
                    }
                    chars = decoded;
                }
                if (rotation > 0) {
                    char[] copy = new char[length];
                    System.arraycopy(chars, 0, copy, 0, length);
                    // Left rotation by rotation places: "abcde" with rotation 2 becomes "cdeab".
                    int split = length - rotation;
                    System.arraycopy(copy, 0, chars, split, rotation);
                    System.arraycopy(copy, rotation, chars, 0, split);
                }
                // Reversal runs after rotation, and the two steps do not commute.
                if (reverse) {
                    char[] reversed = new char[length];
                    BitDecoderState.index = 0;
                    while (true) {
                        int index = BitDecoderState.index;
                        if (index >= length) {
                            break;
                        }
                        reversed[index] = chars[length - index - 1];
                        index++;
                        BitDecoderState.index = index;
                    }
                    chars = reversed;
                }
                if (shift > 0) {
                    BitDecoderState.index = 0;
                    while (true) {
                        int index = BitDecoderState.index;
                        if (index >= length) {
                            break;
                        }
                        // Subtracts params[2], which is the same value as shift.
                        chars[index] -= params[2];
                        index++;
                        BitDecoderState.index = index;
                    }
                }
                result = new String(chars);
            }
            return result;
        } catch (Throwable t) {
            // Any Throwable, including a checked UnsupportedEncodingException from getBytes,
            // reaches the caller unchanged, although decode declares no throws clause.
            throw sneakyThrow(t);
        }
    }

    /**
     * Report the uncaught exception, shut down and forward it to the previous handler.<br/><br/>
     *
     * @param thread:Thread thread
     * @param e:Throwable throwable
     * @return:void     nothing
     */
    @Override
    public final void uncaughtException(Thread thread, Throwable e) {
        int next = state + 59;
        seed = next % 128;
        int parity = next % 2;
        // The report goes out first, then shutdown, and the previous handler sees the exception
        // last.
        ErrorLogger.reportError(decode("", false, new int[]{}).intern(),
                decode("", true,
                new int[]{}).intern(),
                decode("", false, new int[]{}).intern(), e);
        outer.shutdown();
        SdkController.getPreviousHandler(outer).uncaughtException(thread, e);
        int after = state + 85;
        seed = after % 128;
        if (after % 2 == 0) {
            throw null;
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T lets the compiler accept throwing any Throwable; at runtime the
        // object is thrown as it is.
        throw (T) thrown;
    }
}
