/*
 * Reads the JSON array element at an index as text with optString, then passes it through
 * StringPool.intern.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import org.json.JSONArray;

final class StringJsonConverter implements JsonCollections.ArrayConverter {
    @Override
    public final Object convert(JSONArray array, int index) {
        return StringPool.intern(array.optString(index));
    }
}
