// Stand-in for the closed ironSource ad-quality SDK's internal BlockNode class (not rebuilt here): only the members this project calls.
package com.ironsource.adqualitysdk.sdk.bridge;

final class BlockNode extends Expression2 {
    @Override
    public ExpressionValue evaluate(Scope scope, AdEventBridge adEventBridge) {
        return new ExpressionValue(null);
    }
}
