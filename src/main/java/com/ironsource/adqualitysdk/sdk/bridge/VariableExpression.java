/*
 * A variable reference in the expression language. Evaluation reads the name from the Scope first;
 * if that lookup throws, it tries the AdEventBridge actions under the same name. When neither
 * yields anything, it logs the failure with the expression and its location and returns a null
 * value. equals and hashCode both rest on the name alone, so expressions with equal names match in
 * hashed collections. Most methods rewrite the static counter and scratch fields modulo 128.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.view.MotionEvent;

public final class VariableExpression extends Expression {

    private static int scratch;
    private static long xorKey = 2792913447437086157L;
    private static int counter = 1;
    private String name;

    public VariableExpression(String str, Identifier identifier) {
        super(identifier);
        // The name passes through StringPool.intern before it is stored.
        this.name = StringPool.intern(str);
    }

    // Decodes an encoded string by XOR-ing each char with a position-dependent key.
    private static String decode(String text, int magic) {
        char[] src = text != null ? text.toCharArray() : null;
        // The key and index sit in shared XorState fields, so the loop runs under XorState.lock.
        synchronized (XorState.lock) {
            XorState.key = magic;
            char[] buffer = new char[src.length];
            XorState.index = 0;
            while (XorState.index < src.length) {
                int position = XorState.index;
                // Each char is XORed with key times position and with xorKey, and the cast keeps
                // the low 16 bits; at position 0 the key term is 0.
                buffer[position] = (char) (src[position] ^ XorState.key * position ^ xorKey);
                XorState.index++;
            }
            return new String(buffer);
        }
    }

    @Override
    public final boolean equals(Object obj) {
        int i = counter + 75;
        int i1 = i % 128;
        scratch = i1;
        if (i % 2 != 0) {
            int i2 = 42 / 0;
        }
        if (this == obj) {
            scratch = (counter + 115) % 128;
            return true;
        }
        if (obj != null) {
            i1 += 107;
            counter = i1 % 128;
            if (i1 % 2 == 0) {
                throw null;
            }
            Class<?> cls = obj.getClass();
            // An exact runtime class match is required before the names are compared with
            // String.equals.
            if (VariableExpression.class == cls) {
                return this.name.equals(((VariableExpression) obj).name);
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        scratch = (counter + 101) % 128;
        String str = this.name;
        // A null name hashes to 0, so equal names always give equal hashes.
        if (str != null) {
            return str.hashCode();
        }
        scratch = (counter + 55) % 128;
        return 0;
    }

    @Override
    public final String toString() {
        int i = counter + 47;
        scratch = i % 128;
        if (i % 2 != 0) {
            getName();
            throw null;
        }
        return getName();
    }

    public final String getName() {
        int current = scratch;
        counter = (current + 119) % 128;
        String str = this.name;
        int i2 = current + 11;
        counter = i2 % 128;
        if (i2 % 2 == 0) {
            int i3 = 89 / 0;
        }
        return str;
    }

    @Override
    public final ExpressionValue evaluate(Scope scope, AdEventBridge adEventBridge) {
        ExpressionValue result;
        try {
            // If lookup throws any Exception, the catch falls back to an action lookup under the
            // same name.
            result = new ExpressionValue(scope.lookup(getName()));
        } catch (Exception e) {
            // Actions are consulted only after the scope lookup fails, so a scope variable shadows
            // an action of the same name.
            AdAction findAction = adEventBridge.findAction(getName());
            if (findAction != null) {
                ExpressionValue expressionValue = new ExpressionValue(findAction);
                scratch = (counter + 49) % 128;
                return expressionValue;
            }
            StringBuilder sb = new StringBuilder();
            String str = decode("", 64938 + MotionEvent.axisFromString(""));
            sb.append(str.intern());
            // Appending this calls toString, which yields the name through getName, so the message
            // carries the name followed by the location.
            sb.append((Object) this);
            sb.append(getLocation());
            Logger.logError(adEventBridge.getInstanceKey(), sb.toString(), e);
            // Callers receive a value wrapping null instead of the exception, so the lookup
            // failure goes no further than the log.
            return new ExpressionValue((Object) null);
        }
        scratch = (counter + 25) % 128;
        return result;
    }
}
