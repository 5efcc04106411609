// Stand-in for the closed ironSource ad-quality SDK's internal ArithmeticOperator class (not rebuilt here): only the members this project calls.
package com.ironsource.adqualitysdk.sdk.bridge;

public abstract class ArithmeticOperator extends BinaryNode {
    public ArithmeticOperator(Expression left, Expression right, Identifier identifier) {
        super(left, right, identifier);
    }

    public abstract Number apply(Number left, Number right);

    @Override
    public ExpressionValue evaluate(Scope scope, AdEventBridge adEventBridge) {
        return new ExpressionValue(apply(getLeft().evaluate(scope, adEventBridge).getNumber(),
                getRight().evaluate(scope, adEventBridge).getNumber()));
    }
}
