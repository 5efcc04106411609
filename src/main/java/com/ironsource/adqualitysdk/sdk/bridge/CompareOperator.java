/*
 * Evaluates a two-operand comparison. Both sides are evaluated first. They are compared as numbers
 * when both print as decimal numbers, and otherwise as strings or as plain objects. Subclasses
 * only decide which outcome counts as true, through the three accept hooks, because evaluate is
 * final.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import java.math.BigDecimal;

public abstract class CompareOperator extends BinaryNode {
    public CompareOperator(Expression expression, Expression expression2, Identifier identifier) {
        super(expression, expression2, identifier);
    }

    abstract boolean acceptCompareResult(int i);

    abstract boolean acceptObjects(Object obj, Object obj2);

    abstract boolean acceptStrings(String str, String str2);

    @Override
    public final ExpressionValue evaluate(Scope scope, AdEventBridge adEventBridge) {
        Object value = getLeft().evaluate(scope, adEventBridge).getValue();
        Object value2 = getRight().evaluate(scope, adEventBridge).getValue();
        try {
            // Both values go through toString into BigDecimal, so "10" against 9.5 compares
            // numerically and yields 1, and 2 against "2.0" yields 0 because scale is ignored. A
            // non-numeric string throws NumberFormatException and a null operand throws
            // NullPointerException; either one moves control to the catch.
            return new ExpressionValue(acceptCompareResult(new BigDecimal(value.toString()).compareTo(new BigDecimal(value2.toString()))));
        } catch (Exception e) {
            // Text comparison is used only when both sides are strings; mixed or null operands
            // fall through to acceptObjects.
            if ((value instanceof String) && (value2 instanceof String)) {
                return new ExpressionValue(acceptStrings((String) value, (String) value2));
            }
            return new ExpressionValue(acceptObjects(value, value2));
        }
    }
}
