/*
 * Wraps the named child object in a JsonAdWrapper; optJSONObject gives null when the name is
 * absent or not an object.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import org.json.JSONObject;

final class JsonObjectConverter implements JsonCollections.ObjectConverter {
    @Override // com.ironsource.adqualitysdk.sdk.bridge.JsonCollections.ObjectConverter
    public final Object convert(JSONObject object, String name) {
        return new JsonAdWrapper(object.optJSONObject(name));
    }
}
