// Stand-in for the closed ironSource ad-quality SDK's internal Expression2 class (not rebuilt here): only the members this project calls.
package com.ironsource.adqualitysdk.sdk.bridge;

public abstract class Expression2 {
    public abstract ExpressionValue evaluate(Scope scope, AdEventBridge adEventBridge);
}
