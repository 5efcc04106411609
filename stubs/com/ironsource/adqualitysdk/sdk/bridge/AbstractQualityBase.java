// Stand-in for the closed ironSource ad-quality SDK's internal AbstractQualityBase class (not rebuilt here): only the members this project calls.
package com.ironsource.adqualitysdk.sdk.bridge;

public abstract class AbstractQualityBase {
    private org.json.JSONObject configJson;

    void initialize(SdkConfig config) {
        configJson = config.getJsonConfig();
    }

    org.json.JSONObject getConfigJson() {
        return configJson;
    }
}
