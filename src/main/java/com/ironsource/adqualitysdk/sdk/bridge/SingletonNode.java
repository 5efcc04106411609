/*
 * A single shared Expression node whose evaluate returns a new null-valued ExpressionValue on
 * every call. Its text form comes from decryptString, a table-based decoder. The static
 * initializer sets the decoder state through initDecodeTable before it creates the one instance,
 * and getInstance hands that instance out under the class lock. decryptString reads its input
 * codes in reverse, moves each one by an offset to index charArray, and subtracts key from the
 * char found.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.view.MotionEvent;

public final class SingletonNode extends Expression {
    private static int counter = 1;
    private static SingletonNode instance;
    private static boolean useBytes;
    private static boolean useChars;
    private static char[] charArray;
    private static int index;
    private static int key;

    /**
     * Must run before any decode, and the static block calls it first; because useBytes is set,
     * decryptString takes its byte path.
     */
    static void initDecodeTable() {
        useChars = true;
        useBytes = true;
        key = 177;
        charArray = new char[]{};
    }

    static {
        // Runs first so the decoder state exists before the instance is built or any text is
        // produced.
        initDecodeTable();
        instance = new SingletonNode();
        index = (counter + 59) % 128;
        int i = index % 2;
    }

    public SingletonNode() {
        super(Identifier.create("", -1));
    }

    // Decodes an obfuscated string literal by looking each code up in the character table.
    private static String decryptString(String charSource, int[] codes, int offset, String byteSource) {
        try {
            // ISO-8859-1 maps each char to exactly one byte, but Java bytes are signed, so codes
            // above 127 become negative before the offset is added.
            byte[] bytes = byteSource != null ? byteSource.getBytes("ISO-8859-1") : null;
            char[] chars = charSource != null ? charSource.toCharArray() : null;
            String result;
            // TableDecodeState.index and length are shared statics, so the whole decode holds
            // their lock.
            synchronized (TableDecodeState.lock) {
                char[] table = charArray;
                int shift = key;
                // Paths are tried in the order bytes, chars, codes, and the first enabled flag
                // decides which input is read.
                if (useBytes) {
                    char[] decoded = new char[TableDecodeState.length = bytes.length];
                    TableDecodeState.index = 0;
                    while (TableDecodeState.index < TableDecodeState.length) {
                        decoded[TableDecodeState.index] = (char) (table[bytes[TableDecodeState.length - 1 - TableDecodeState.index] + offset] - shift);
                        TableDecodeState.index++;
                    }
                    return new String(decoded);
                }
                if (useChars) {
                    char[] decoded = new char[TableDecodeState.length = chars.length];
                    TableDecodeState.index = 0;
                    while (TableDecodeState.index < TableDecodeState.length) {
                        decoded[TableDecodeState.index] = (char) (table[chars[TableDecodeState.length - 1 - TableDecodeState.index] - offset] - shift);
                        TableDecodeState.index++;
                    }
                    return new String(decoded);
                }
                char[] decoded = new char[TableDecodeState.length = codes.length];
                TableDecodeState.index = 0;
                while (TableDecodeState.index < TableDecodeState.length) {
                    decoded[TableDecodeState.index] = (char) (table[codes[TableDecodeState.length - 1 - TableDecodeState.index] - offset] - shift);
                    TableDecodeState.index++;
                }
                result = new String(decoded);
            }
            return result;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Synchronized on the class and returns the instance created in the static block; it never
     * creates another.
     */
    public static synchronized SingletonNode getInstance() {
        int counter = SingletonNode.counter;
        index = (counter + 113) % 128;
        int i = index % 2;
        SingletonNode instance = SingletonNode.instance;
        int i2 = counter + 107;
        index = i2 % 128;
        if (i2 % 2 != 0) {
            int i3 = 51 / 0;
        }
        return instance;
    }

    @Override
    public final String toString() {
        index = (counter + 31) % 128;
        int i = index % 2;
        int i2 = 126 - MotionEvent.axisFromString("");
        // Only the byte argument is supplied, which matches the byte path that initDecodeTable
        // selects.
        String asString = decryptString(null, null, i2, "").intern();
        counter = (index + 41) % 128;
        if (counter % 2 == 0) {
            int i3 = 23 / 0;
        }
        return asString;
    }

    @Override
    public final ExpressionValue evaluate(Scope scope, AdEventBridge adEventBridge) {
        ExpressionValue expressionValue = new ExpressionValue(null);
        counter = (index + 47) % 128;
        int i = counter % 2;
        return expressionValue;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
