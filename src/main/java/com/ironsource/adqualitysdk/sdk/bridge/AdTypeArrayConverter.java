/*
 * Converts one JSON array element into an ISAdQualityAdType through fromInt; optInt yields 0 for
 * missing or non-numeric entries.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import com.ironsource.adqualitysdk.sdk.ISAdQualityAdType;

import org.json.JSONArray;

final class AdTypeArrayConverter implements JsonCollections.ArrayConverter {
    @Override // com.ironsource.adqualitysdk.sdk.bridge.JsonCollections.ArrayConverter
    public final Object convert(JSONArray array, int index) {
        return ISAdQualityAdType.fromInt(array.optInt(index));
    }
}
