// Stand-in for the closed ironSource ad-quality SDK's internal AdAction class (not rebuilt here): only the members this project calls.
package com.ironsource.adqualitysdk.sdk.bridge;

final class AdAction {
    private final String name;

    AdAction(String name, String key, org.json.JSONObject options) {
        this.name = name;
    }

    String getName() {
        return name;
    }

    ExpressionValue execute(Scope scope, AdEventBridge bridge, java.util.List args) {
        return new ExpressionValue(null);
    }
}
