// Stand-in for the ironSource ad-quality SDK's ISAdQualityInitError enum (ad service, not rebuilt here): only the members this project calls.
package com.ironsource.adqualitysdk.sdk;

public enum ISAdQualityInitError {
    AD_NETWORK_VERSION_NOT_SUPPORTED_YET,
    AD_NETWORK_SDK_REQUIRES_NEWER_AD_QUALITY_SDK
}
