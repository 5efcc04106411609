/*
 * Builds a PlaybackFlags from the nested object under each key, for the rules map in
 * AdSourceConfig.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import org.json.JSONObject;

final class FlagParser implements JsonCollections.ObjectConverter {
    @Override
    public Object convert(JSONObject rulesJson, String key) {
        return new PlaybackFlags(rulesJson.optJSONObject(key));
    }
}
