// Stand-in for the closed ironSource ad-quality SDK's internal JsonParser class (not rebuilt here): only the members this project calls.
package com.ironsource.adqualitysdk.sdk.bridge;

final class JsonParser {
    static ResponseData parse(org.json.JSONObject body, String url) {
        return null;
    }

    static String serialize(ResponseData response) {
        return response == null ? null : response.getJson();
    }
}
