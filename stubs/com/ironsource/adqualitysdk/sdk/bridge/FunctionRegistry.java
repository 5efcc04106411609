// Stand-in for the closed ironSource ad-quality SDK's internal FunctionRegistry class (not rebuilt here): only the members this project calls.
package com.ironsource.adqualitysdk.sdk.bridge;

final class FunctionRegistry {
    Object call(AdEventBridge bridge, String name, java.util.List args, Scope scope) {
        return null;
    }
}
