// Stand-in for the closed ironSource ad-quality SDK's internal BinaryNode class (not rebuilt here): only the members this project calls.
package com.ironsource.adqualitysdk.sdk.bridge;

public abstract class BinaryNode extends Expression {
    private final Expression left;
    private final Expression right;

    public BinaryNode(Expression left, Expression right, Identifier identifier) {
        super(identifier);
        this.left = left;
        this.right = right;
    }

    public final Expression getLeft() {
        return left;
    }

    public final Expression getRight() {
        return right;
    }

    public abstract String getSymbol();
}
