// Stand-in for the ironSource ad-quality SDK's ISAdQualityInitListener interface (ad service, not rebuilt here): only the members this project calls.
package com.ironsource.adqualitysdk.sdk;

public interface ISAdQualityInitListener {
    void adQualitySdkInitFailed(ISAdQualityInitError error, String message);
}
