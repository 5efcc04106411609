/*
 * Post-decrement of a variable: it reads the current value, stores its intValue minus one back
 * under the same name, and returns the value read before the store, so x holding 5 evaluates to 5
 * and leaves 4.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

public final class DecrementOperator extends Expression {
    private VariableExpression variable;

    public DecrementOperator(VariableExpression variableExpression, Identifier identifier) {
        super(identifier);
        this.variable = variableExpression;
    }

    @Override
    public final ExpressionValue evaluate(Scope scope, AdEventBridge adEventBridge) {
        ExpressionValue resolve = this.variable.evaluate(scope, adEventBridge);
        Number number = resolve.getNumber();
        // intValue truncates, so a variable holding 2.7 becomes the Integer 1.
        scope.assign(this.variable.getName(), Integer.valueOf(number.intValue() - 1));
        return resolve;
    }
}
