// Stand-in for the closed ironSource ad-quality SDK's internal Expression class (not rebuilt here): only the members this project calls.
package com.ironsource.adqualitysdk.sdk.bridge;

public abstract class Expression {
    private final Identifier identifier;

    public Expression(Identifier identifier) {
        this.identifier = identifier;
    }

    public abstract ExpressionValue evaluate(Scope scope, AdEventBridge adEventBridge);

    final Identifier getLocation() {
        return identifier;
    }

    static String join(Object[] values) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < values.length; i++) {
            builder.append(i > 0 ? ", " : "").append(values[i]);
        }
        return builder.toString();
    }
}
