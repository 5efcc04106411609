/*
 * Wraps one optional Expression so it can stand where an Expression2 is expected. evaluate hands
 * the call to the inner expression, or returns a null-valued ExpressionValue when there is none.
 * toString renders the inner expression followed by a decoded suffix, or a decoded literal alone
 * when the wrapper is empty. equals and hashCode depend only on the inner expression, and decode
 * uses the same StringDecryptor scheme as ConditionalNode but with its own xorKey.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.media.AudioTrack;
import android.view.View;

/**
 * Not final, and equals uses getClass, so a subclass instance never equals a plain WrapperNode
 * with the same inner expression.
 */
public class WrapperNode extends Expression2 {
    private static int counter;
    private Expression inner;

    private static int tick = 1;
    private static long xorKey = -7870893598817129750L;

    public WrapperNode(Expression expression) {
        inner = expression;
    }

    /**
     * Package-private access to the wrapped expression, which may be null.
     */
    final Expression getInner() {
        tick = (counter + 81) % 128;
        int i = tick % 2;
        Expression expression = inner;
        tick = (counter + 69) % 128;
        if (tick % 2 == 0) {
            int i2 = 26 / 0;
        }
        return expression;
    }

    @Override
    public String toString() {
        tick = (counter + 123) % 128;
        if (tick % 2 == 0) {
            throw null;
        }
        // With an inner expression the text is that expression followed by a decoded suffix;
        // without one only a decoded literal is returned.
        if (inner != null) {
            return new StringBuilder().append(inner)
                    .append(decode("", View.resolveSizeAndState(0, 0, 0)).intern()).toString();
        }
        float maxVolume = AudioTrack.getMaxVolume();
        String result = decode("", (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) - 1).intern();
        counter = (tick + 1) % 128;
        if (counter % 2 != 0) {
            throw null;
        }
        return result;
    }

    @Override
    public ExpressionValue evaluate(Scope scope, AdEventBridge adEventBridge) {
        counter = (tick + 27) % 128;
        int i = counter % 2;
        if (inner != null) {
            counter = (tick + 91) % 128;
            int i2 = counter % 2;
            // The inner result is returned unchanged, so its deferred or enabled marks reach loops
            // such as ForNode.
            ExpressionValue evaluate = inner.evaluate(scope, adEventBridge);
            counter = (tick + 123) % 128;
            int i3 = counter % 2;
            return evaluate;
        }
        return new ExpressionValue(null);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            tick = (counter + 51) % 128;
            int i = tick % 2;
            return true;
        }
        if (obj != null) {
            tick = (counter + 17) % 128;
            int i2 = tick % 2;
            // Uses the runtime class, so two wrappers match only when their classes are identical.
            if (getClass() == obj.getClass()) {
                WrapperNode wrapperNode = (WrapperNode) obj;
                Expression expression = inner;
                if (expression != null) {
                    counter = (tick + 113) % 128;
                    int i3 = counter % 2;
                    Expression other = wrapperNode.inner;
                    if (i3 != 0) {
                        expression.equals(other);
                        throw null;
                    }
                    return expression.equals(other);
                }
                // Two empty wrappers are equal; an empty wrapper never equals one that has an
                // inner expression.
                if (wrapperNode.inner == null) {
                    tick = (counter + 119) % 128;
                    int i4 = tick % 2;
                    counter = (tick + 91) % 128;
                    int i5 = counter % 2;
                    return true;
                }
                return false;
            }
        }
        tick = (counter + 97) % 128;
        int i6 = tick % 2;
        return false;
    }

    @Override
    public int hashCode() {
        tick = (counter + 59) % 128;
        int i = tick % 2;
        Expression expression = inner;
        // The hash is the inner expression's own hash, or 0 when empty, which matches equals.
        if (expression != null) {
            counter = (tick + 99) % 128;
            int i2 = counter % 2;
            int hashCode = expression.hashCode();
            if (i2 != 0) {
                int i3 = 38 / 0;
            }
            return hashCode;
        }
        return 0;
    }

    // Decodes an obfuscated string literal.
    private static String decode(String input, int key) {
        // Same four-char mask scheme as ConditionalNode.decode: StringDecryptor.prepare builds the
        // array, each char from index 4 on is XORed with mask[position % 4] and (position - 4) *
        // xorKey, and the lock guards the shared position and temp fields.
        char[] chars = input != null ? input.toCharArray() : null;
        synchronized (StringDecryptor.lock) {
            char[] result = StringDecryptor.prepare(xorKey, chars, key);
            StringDecryptor.position = 4;
            while (StringDecryptor.position < result.length) {
                StringDecryptor.temp = StringDecryptor.position - 4;
                result[StringDecryptor.position] = (char) (result[StringDecryptor.position] ^ result[StringDecryptor.position % 4] ^ StringDecryptor.temp * xorKey);
                StringDecryptor.position++;
            }
            // Drops the four mask chars from the returned text.
            return new String(result, 4, result.length - 4);
        }
    }

}
