package com.ironsource.adqualitysdk.sdk.bridge;

import org.json.JSONObject;

/**
 * {@link ReportSender.ResponseProvider} which parses the JSON only when asked for it
 */
final class JsonSupplier implements ReportSender.ResponseProvider {
    private JSONObject json;
    private String key;

    /**
     * @param json JSON source
     * @param key String passed to the parser together with the JSON
     */
    JsonSupplier(JSONObject json, String key) {
        this.json = json;
        this.key = key;
    }

    @Override
    public final ResponseData provide() {
        return JsonParser.parse(this.json, this.key);
    }
}
