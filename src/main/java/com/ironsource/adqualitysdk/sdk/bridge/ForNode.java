/*
 * A for-loop node. evaluate runs the optional initial expression once, then repeatedly tests
 * condition, runs body and runs the optional increment. The body's result steers the loop: a value
 * marked deferred ends the loop, and an enabled value is returned at once, which lets a body leave
 * both the loop and its caller's evaluation. TextDecoder's evaluate produces such a deferred
 * value. toString, equals and hashCode cover all four children, treating initial and increment as
 * optional, and decode draws its literals from the shared XorState fields under their lock.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewConfiguration;

public final class ForNode extends Expression2 {
    private static int counter;
    /**
     * Required: it is called on every iteration with no null check.
     */
    private Expression condition;
    /**
     * Runs only after a body pass that neither stopped nor returned, so a deferred body result
     * skips it.
     */
    private Expression increment;
    private Expression initial;
    /**
     * Expected to be non-null in evaluate, though equals and hashCode accept null.
     */
    private Expression2 body;
    private static int tick = 1;
    private static long xorKey = 756119263561774114L;

    public ForNode(Expression expression, Expression expression2, Expression expression3, Expression2 expression4) {
        initial = expression;
        condition = expression2;
        increment = expression3;
        body = expression4;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(decode("", 17551 - Color.blue(0)).intern());
        // A null initial is simply left out of the text, but the separators after it are always
        // written, so the shape stays fixed.
        if (initial != null) {
            counter = (tick + 65) % 128;
            int i = counter % 2;
            sb.append(initial);
        }
        sb.append(decode("", 64271 - TextUtils.getCapsMode("", 0, 0)).intern());
        sb.append(condition);
        sb.append(decode("", Gravity.getAbsoluteGravity(0, 0) + 64271).intern());
        // Like initial, a missing increment adds nothing.
        if (increment != null) {
            counter = (tick + 57) % 128;
            if (counter % 2 != 0) {
                sb.append(increment);
                throw null;
            }
            sb.append(increment);
            tick = (counter + 33) % 128;
            int i2 = tick % 2;
        }
        return sb.append(decode("", (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 2417).intern())
                .append(body).toString();
    }

    @Override
    public final ExpressionValue evaluate(Scope scope, AdEventBridge adEventBridge) {
        counter = (tick + 55) % 128;
        int i = counter % 2;
        // Evaluated exactly once before the first test; its result is discarded and only its
        // effect on the scope matters.
        evaluateOptional(initial, scope, adEventBridge);
        tick = (counter + 25) % 128;
        int i2 = tick % 2;
        // Tested before every pass, including the first, so a condition that starts false means
        // the body never runs.
        while (condition.evaluate(scope, adEventBridge).asBoolean()) {
            counter = (tick + 81) % 128;
            if (counter % 2 != 0) {
                body.evaluate(scope, adEventBridge).isDeferred();
                throw null;
            }
            ExpressionValue evaluate = body.evaluate(scope, adEventBridge);
            // Deferred is checked before enabled, so a value marked both stops the loop instead of
            // being returned.
            if (evaluate.isDeferred()) {
                break;
            }
            // An enabled value leaves the loop immediately and is handed back to the caller as the
            // loop's own result.
            if (evaluate.isEnabled()) {
                return evaluate;
            }
            evaluateOptional(increment, scope, adEventBridge);
        }
        // A normal end and a deferred stop give the same null-valued result, so callers cannot
        // tell them apart.
        return new ExpressionValue(null);
    }

    /**
     * Lets initial and increment be absent: a null expression yields a null-valued
     * ExpressionValue, which the callers here ignore.
     */
    private static ExpressionValue evaluateOptional(Expression expression, Scope scope, AdEventBridge adEventBridge) {
        tick = (counter + 115) % 128;
        int i = tick % 2;
        if (expression != null) {
            tick = (counter + 73) % 128;
            int i2 = tick % 2;
            return expression.evaluate(scope, adEventBridge);
        }
        return new ExpressionValue(null);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            tick = (counter + 3) % 128;
            int i = tick % 2;
            return true;
        }
        if (obj != null) {
            counter = (tick + 19) % 128;
            int i2 = counter % 2;
            if (ForNode.class == obj.getClass()) {
                ForNode forNode = (ForNode) obj;
                Expression expression = initial;
                // Each child is compared null-safely, in the order initial, condition, increment,
                // body, and the first mismatch returns false.
                if (expression != null ? !expression.equals(forNode.initial) : forNode.initial != null) {
                    return false;
                }
                Expression expression2 = condition;
                if (expression2 != null) {
                    counter = (tick + 1) % 128;
                    int i4 = counter % 2;
                    if (!expression2.equals(forNode.condition)) {
                        return false;
                    }
                } else if (forNode.condition != null) {
                    return false;
                }
                Expression expression3 = increment;
                if (expression3 != null ? !expression3.equals(forNode.increment) : forNode.increment != null) {
                    return false;
                }
                Expression2 expression22 = body;
                if (expression22 != null) {
                    counter = (tick + 71) % 128;
                    int i6 = counter % 2;
                    Expression2 expression23 = forNode.body;
                    if (i6 != 0) {
                        expression22.equals(expression23);
                        throw null;
                    }
                    return expression22.equals(expression23);
                }
                if (forNode.body == null) {
                    return true;
                }
            }
        }
        // Reached for null, for another class, or when this body is null but the other's is not.
        return false;
    }

    @Override
    public final int hashCode() {
        Expression expression = initial;
        // Starts at 0 so a null body adds nothing to the final sum.
        int i = 0;
        // The same 31-fold as the other nodes over four children, ((i*31 + c)*31 + n)*31 + b, with
        // 0 for any null child.
        int hashCode = (expression != null ? expression.hashCode() : 0) * 31;
        Expression expression2 = condition;
        int hashCode2;
        if (expression2 != null) {
            hashCode2 = expression2.hashCode();
            counter = (tick + 109) % 128;
            int i2 = counter % 2;
        } else {
            hashCode2 = 0;
        }
        int hashCode3 = (hashCode + hashCode2) * 31;
        Expression expression3 = increment;
        int hashCode4;
        if (expression3 != null) {
            counter = (tick + 23) % 128;
            int i3 = counter % 2;
            hashCode4 = expression3.hashCode();
        } else {
            hashCode4 = 0;
        }
        int hashCode5 = (hashCode3 + hashCode4) * 31;
        Expression2 expression4 = body;
        if (expression4 != null) {
            counter = (tick + 119) % 128;
            int i4 = counter % 2;
            i = expression4.hashCode();
        }
        return hashCode5 + i;
    }

    // Decodes an obfuscated string literal.
    private static String decode(String input, int key) {
        // Unlike the StringDecryptor scheme there is no header: the output has the same length as
        // the input.
        char[] chars = input != null ? input.toCharArray() : null;
        // XorState.key and XorState.index are shared statics, so the lock keeps concurrent decodes
        // from overwriting each other's loop state.
        synchronized (XorState.lock) {
            XorState.key = key;
            char[] result = new char[chars.length];
            XorState.index = 0;
            while (XorState.index < chars.length) {
                // Each char is XORed with key * index and with xorKey, and the cast keeps the low
                // 16 bits; at index 0 the key term is zero, so the first char depends only on
                // xorKey.
                result[XorState.index] = (char) (chars[XorState.index] ^ XorState.key * XorState.index ^ xorKey);
                XorState.index++;
            }
            return new String(result);
        }
    }

}
