package com.ironsource.adqualitysdk.sdk.bridge;

import com.ironsource.adqualitysdk.sdk.ISAdQualityAdType;

import org.json.JSONArray;

final class AdTypeArrayConverter implements JsonCollections.ArrayItemConverter {
    @Override // com.ironsource.adqualitysdk.sdk.bridge.JsonCollections.ArrayItemConverter
    public final Object convert(JSONArray array, int index) {
        return ISAdQualityAdType.fromInt(array.optInt(index));
    }
}
