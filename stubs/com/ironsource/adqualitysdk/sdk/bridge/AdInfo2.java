// Stand-in for the closed ironSource ad-quality SDK's internal AdInfo2 class (not rebuilt here): only the members this project calls.
package com.ironsource.adqualitysdk.sdk.bridge;

final class AdInfo2 {
    private final int code;

    private AdInfo2(int code) {
        this.code = code;
    }

    static AdInfo2 of(int code) {
        return new AdInfo2(code);
    }

    org.json.JSONObject toJson() {
        org.json.JSONObject json = new org.json.JSONObject();
        try {
            json.put("code", code);
        } catch (org.json.JSONException ignored) {
        }
        return json;
    }
}
