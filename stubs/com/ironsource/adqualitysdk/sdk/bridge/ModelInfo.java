// Stand-in for the closed ironSource ad-quality SDK's internal ModelInfo class (not rebuilt here): only the members this project calls.
package com.ironsource.adqualitysdk.sdk.bridge;

final class ModelInfo extends NoHooksBridge {
    ModelInfo(String prefix) {
        super(prefix);
    }
}
