/*
 * Represents a string literal in the expression tree. equals and hashCode depend only on the
 * stored string, and toString returns it raw. evaluate hands the string and a decoded second
 * argument to ClassLoaderUtils.load, passes that result to the bridge's device-info createValue
 * and wraps the outcome in an ExpressionValue.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.drawable.Drawable;
import android.view.ViewConfiguration;

public final class StringValue extends Expression {

    private String value;

    public StringValue(String value, Identifier location) {
        super(location);
        // The literal is routed through StringPool.intern before storage, and equality below uses
        // String.equals in any case.
        this.value = StringPool.intern(value);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            stateCounter = ((stateIndex + 1) % 128);
            int i = (((stateIndex + 1) % 128) % 2);
            return true;
        }
        if (o != null) {
            // Exact class comparison, so only another StringValue can match.
            if (StringValue.class == o.getClass()) {
                StringValue other = (StringValue) o;
                String string = this.value;
                String other_string = other.value;
                if (string != null) {
                    boolean b = string.equals(other_string);
                    stateIndex = ((stateCounter + 67) % 128);
                    if (((stateCounter + 67) % 128) % 2 == 0) {
                        throw null;
                    }
                    return b;
                }
                // A null literal equals only another null literal.
                return (other_string == null);
            }
        }
        stateCounter = ((stateIndex + 5) % 128);
        int i3 = (((stateIndex + 5) % 128) % 2);
        return false;
    }

    @Override
    public final int hashCode() {
        stateIndex = ((stateCounter + 1) % 128);
        if (((stateCounter + 1) % 128) % 2 == 0) {
            throw null;
        }
        String string = this.value;
        // Null hashes to 0, matching equals, which treats two nulls as equal.
        if (string != null) {
            return string.hashCode();
        }
        stateCounter = ((stateIndex + 105) % 128);
        if (((stateIndex + 105) % 128) % 2 != 0) {
            throw null;
        }
        return 0;
    }

    @Override
    public final String toString() {
        stateIndex = ((stateCounter + 23) % 128);
        int i = (((stateCounter + 23) % 128) % 2);
        String string = this.value;
        stateCounter = ((stateIndex + 107) % 128);
        int i2 = (((stateIndex + 107) % 128) % 2);
        // The raw literal is returned unquoted, so a null literal makes toString return null
        // rather than the text "null".
        return string;
    }

    @Override
    public final ExpressionValue evaluate(Scope scope, AdEventBridge eventBridge) {
        // getDeviceInfo runs first as the receiver, then the value and the decoded argument are
        // computed, then load, then createValue; the decoded text is rebuilt by decode on every
        // evaluation.
        ExpressionValue expressionValue = new ExpressionValue(eventBridge.getDeviceInfo().createValue(ClassLoaderUtils.load(this.value,
                decode("", (char) ((ViewConfiguration.getJumpTapTimeout() >> 16) + 47238),
                "", Drawable.resolveOpacity(0, 0), "").intern())));
        stateIndex = ((stateCounter + 15) % 128);
        int i3 = (((stateCounter + 15) % 128) % 2);
        return expressionValue;
    }

    /**
     * seedChar and seedLong are zero, so only seedInt changes the final XOR in decode.
     */
    private static char seedChar = 0;
    private static int seedInt = 34152771;
    private static long seedLong = 0;
    // Rolling counters updated on each call; their parity selects the decoy branches.
    private static int stateIndex = 1;
    private static int stateCounter;

    // Decodes the data characters with a keystream mixed from the key and state arrays.
    private static String decode(final String state, final char keyMask, final String data, final int stateShift, final String key) {

        final char[] inputKey = key != null ? key.toCharArray() : null;
        final char[] inputSrc = data != null ? data.toCharArray() : null;
        final char[] inputState = state != null ? state.toCharArray() : null;
        // DecodeCursor fields are also used by other decoders in this package, so the lock keeps
        // their cursors from interleaving.
        synchronized (DecodeCursor.lock) {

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
                DecodeCursor.last = (char) ((k[DecodeCursor.index % 4] * 32718 + m[s]) % 65535);
                m[t] = (char) ((k[t] * 32718 + m[s]) / 65535);
                k[t] = DecodeCursor.last;

                // The output is keystream XOR data XOR seeds, cut to 16 bits by the char cast.
                output[DecodeCursor.index] = (char) (DecodeCursor.last ^ inputSrc[DecodeCursor.index] ^ seedLong ^ seedInt ^ seedChar);

                DecodeCursor.index = DecodeCursor.index + 1;
            }
            return new String(output);

        }
    }
}
