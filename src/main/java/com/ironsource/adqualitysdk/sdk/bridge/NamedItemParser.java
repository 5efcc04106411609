/*
 * Builds an AdAction for each key of a JSON object from the fixed name, that key and the nested
 * object under it.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import org.json.JSONObject;

final class NamedItemParser implements JsonCollections.ObjectConverter {
    private String name;

    NamedItemParser(String name) {
        this.name = name;
    }

    @Override
    public Object convert(JSONObject optionsJson, String key) {
        return new AdAction(name, key, optionsJson.optJSONObject(key));
    }
}
