// Stand-in for the ironSource ad-quality SDK's ISAdQualityAdType enum (ad service, not rebuilt here): only the members this project calls.
package com.ironsource.adqualitysdk.sdk;

public enum ISAdQualityAdType {
    UNKNOWN;

    public static ISAdQualityAdType fromInt(int value) {
        return UNKNOWN;
    }
}
