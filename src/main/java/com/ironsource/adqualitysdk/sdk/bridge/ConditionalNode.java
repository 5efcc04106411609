/*
 * An if/else node in an expression tree. It holds a condition, a then-branch and an optional
 * else-branch, and evaluate tests the condition against the given Scope and AdEventBridge, then
 * runs only the branch that was chosen. toString rebuilds source-like text by joining decoded
 * literal pieces with the rendered condition and branches, and it picks different separator pieces
 * depending on whether each branch is a BlockNode. equals and hashCode compare and combine all
 * three children null-safely, so nodes built from equal parts are equal. Every decoded literal
 * goes through decode, which works under the shared StringDecryptor lock.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

public final class ConditionalNode extends Expression2 {
    private static int counter;
    /**
     * Evaluated first on every call, and its asBoolean result alone picks the branch; a null
     * condition makes evaluate fail with a NullPointerException.
     */
    private Expression condition;
    /**
     * May be null: evaluate then returns a false value when the condition fails, and toString
     * leaves out the whole else part.
     */
    private Expression2 elseBranch;
    private Expression2 thenBranch;
    private static int tick = 1;
    private static long xorKey = 8123322577743872217L;

    /**
     * Stores the three references as given, with no null checks, so null handling is left to
     * evaluate, toString, equals and hashCode.
     */
    public ConditionalNode(Expression expression, Expression2 expression2, Expression2 expression3) {
        condition = expression;
        thenBranch = expression2;
        elseBranch = expression3;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(decode("", -TextUtils.lastIndexOf("", '0')).intern());
        sb.append(condition);
        sb.append(decode("", 1 - (ViewConfiguration.getScrollDefaultDelay() >> 16)).intern());
        // A BlockNode then-branch gets a different separator piece from a single-expression
        // branch.
        if (thenBranch instanceof BlockNode) {
            sb.append(decode("", Color.green(0) + 1).intern());
            tick = (counter + 63) % 128;
            int i = tick % 2;
        } else {
            sb.append(decode("", -TextUtils.lastIndexOf("", '0', 0, 0)).intern());
        }
        sb.append(thenBranch);
        // The else separator, keyword piece and else-branch text are appended only when an
        // else-branch exists.
        if (elseBranch != null) {
            counter = (tick + 117) % 128;
            int i2 = counter % 2;
            // The separators before and after the else keyword depend on whether the else-branch
            // is a BlockNode, as for the then-branch.
            if (elseBranch instanceof BlockNode) {
                sb.append(decode("", (KeyEvent.getMaxKeyCode() >> 16) + 1).intern());
            } else {
                sb.append(decode("", (ViewConfiguration.getWindowTouchSlop() >> 8) + 1).intern());
            }
            sb.append(decode("", TextUtils.getCapsMode("", 0, 0) + 1).intern());
            if (elseBranch instanceof BlockNode) {
                sb.append(decode("", 1 - (ViewConfiguration.getWindowTouchSlop() >> 8)).intern());
            } else {
                sb.append(decode("", (ViewConfiguration.getTapTimeout() >> 16) + 1).intern());
            }
            sb.append(elseBranch);
        }
        String result = sb.toString();
        tick = (counter + 121) % 128;
        if (tick % 2 == 0) {
            int i5 = 43 / 0;
        }
        return result;
    }

    @Override
    public final ExpressionValue evaluate(Scope scope, AdEventBridge adEventBridge) {
        tick = (counter + 65) % 128;
        int i = tick % 2;
        // Only the chosen branch is evaluated, so side effects in the other branch never happen,
        // and the branch's result is returned unchanged.
        if (condition.evaluate(scope, adEventBridge).asBoolean()) {
            counter = (tick + 111) % 128;
            int i2 = counter % 2;
            return thenBranch.evaluate(scope, adEventBridge);
        }
        Expression2 expression2 = elseBranch;
        if (expression2 != null) {
            return expression2.evaluate(scope, adEventBridge);
        }
        // With a false condition and no else-branch the result wraps Boolean.FALSE, not null.
        return new ExpressionValue(Boolean.FALSE);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires exactly the same class, so an object of any other type is never equal.
        if (obj == null || ConditionalNode.class != obj.getClass()) {
            return false;
        }
        ConditionalNode conditionalNode = (ConditionalNode) obj;
        // Each child is compared null-safely: two null children count as equal, and null against
        // non-null is unequal.
        Expression expression = condition;
        if (expression != null) {
            counter = (tick + 69) % 128;
            int i = counter % 2;
            if (!expression.equals(conditionalNode.condition)) {
                tick = (counter + 71) % 128;
                int i2 = tick % 2;
                return false;
            }
        } else if (conditionalNode.condition != null) {
            tick = (counter + 71) % 128;
            int i3 = tick % 2;
            return false;
        }
        Expression2 expression2 = thenBranch;
        if (expression2 != null ? !expression2.equals(conditionalNode.thenBranch) : conditionalNode.thenBranch != null) {
            return false;
        }
        Expression2 expression22 = elseBranch;
        if (expression22 != null) {
            tick = (counter + 29) % 128;
            int i4 = tick % 2;
            return expression22.equals(conditionalNode.elseBranch);
        }
        // Reached only when this else-branch is null, so the other node must lack one too.
        return conditionalNode.elseBranch == null;
    }

    @Override
    public final int hashCode() {
        tick = (counter + 41) % 128;
        int i = tick % 2;
        Expression expression = condition;
        int hashCode;
        if (expression != null) {
            counter = (tick + 3) % 128;
            int i2 = counter % 2;
            hashCode = expression.hashCode();
        } else {
            tick = (counter + 125) % 128;
            int i3 = tick % 2;
            hashCode = 0;
        }
        // The usual 31-multiplier fold, hash = (c*31 + t)*31 + e, with 0 for any null child; for
        // child hashes 1, 2 and 3 that gives (31+2)*31+3 = 1026, which keeps equal nodes on equal
        // hashes.
        hashCode *= 31;
        Expression2 expression2 = thenBranch;
        int hashCode2;
        if (expression2 != null) {
            tick = (counter + 9) % 128;
            int i4 = tick % 2;
            hashCode2 = expression2.hashCode();
        } else {
            hashCode2 = 0;
        }
        int hashCode3 = (hashCode + hashCode2) * 31;
        Expression2 expression22 = elseBranch;
        int result = hashCode3 + (expression22 != null ? expression22.hashCode() : 0);
        tick = (counter + 51) % 128;
        if (tick % 2 == 0) {
            throw null;
        }
        return result;
    }

    // Decodes an obfuscated string literal.
    private static String decode(String input, int key) {
        // StringDecryptor.prepare builds the working array from the input, the key and xorKey; its
        // first four chars then act as a repeating mask for the rest.
        char[] chars = input != null ? input.toCharArray() : null;
        // Held for the whole loop because position and temp are shared static fields of
        // StringDecryptor; two decodes at once would otherwise move each other's index.
        synchronized (StringDecryptor.lock) {
            char[] result = StringDecryptor.prepare(xorKey, chars, key);
            StringDecryptor.position = 4;
            while (StringDecryptor.position < result.length) {
                StringDecryptor.temp = StringDecryptor.position - 4;
                // Each char from index 4 on is XORed with mask char position % 4 and with
                // (position - 4) * xorKey; the char cast keeps only the low 16 bits of that long
                // product.
                result[StringDecryptor.position] = (char) (result[StringDecryptor.position] ^ result[StringDecryptor.position % 4] ^ StringDecryptor.temp * xorKey);
                StringDecryptor.position++;
            }
            // The four mask chars are dropped, so the result is four chars shorter than the
            // prepared array.
            return new String(result, 4, result.length - 4);
        }
    }

}
