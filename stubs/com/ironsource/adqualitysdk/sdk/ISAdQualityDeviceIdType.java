// Stand-in for the ironSource ad-quality SDK's ISAdQualityDeviceIdType enum (ad service, not rebuilt here): only the members this project calls.
package com.ironsource.adqualitysdk.sdk;

public enum ISAdQualityDeviceIdType {
}
