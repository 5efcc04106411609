/*
 * Converts the JSON array element at an index to a string pooled by StringPool, for
 * JsonCollections' array conversion.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import org.json.JSONArray;

final class JsonStringReader implements JsonCollections.ArrayConverter {

    @Override
    public final Object convert(JSONArray jsonArray, int i) {
        return StringPool.intern(jsonArray.optString(i));
    }

}
