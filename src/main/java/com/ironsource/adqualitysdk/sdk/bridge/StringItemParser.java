/*
 * Reads the element at each array index as a string, interned through StringPool, for the tags
 * list in AdSourceConfig.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import org.json.JSONArray;

final class StringItemParser implements JsonCollections.ArrayConverter {
    @Override
    public Object convert(JSONArray itemsJson, int index) {
        return StringPool.intern(itemsJson.optString(index));
    }
}
