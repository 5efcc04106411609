/*
 * Turns the JSON object at each array index into an AdUnit for the ads list in AdSourceConfig.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import org.json.JSONArray;

final class AdItemParser implements JsonCollections.ArrayConverter {
    @Override
    public Object convert(JSONArray adsJson, int index) {
        return new AdUnit(adsJson.optJSONObject(index));
    }
}
