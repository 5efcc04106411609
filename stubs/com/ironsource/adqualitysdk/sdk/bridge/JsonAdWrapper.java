// Stand-in for the closed ironSource ad-quality SDK's internal JsonAdWrapper class (not rebuilt here): only the members this project calls.
package com.ironsource.adqualitysdk.sdk.bridge;

final class JsonAdWrapper {
    private final org.json.JSONObject json;

    JsonAdWrapper(org.json.JSONObject json) {
        this.json = json;
    }
}
