// Stand-in for the closed ironSource ad-quality SDK's internal BridgeSession interface (not rebuilt here): only the members this project calls.
package com.ironsource.adqualitysdk.sdk.bridge;

public interface BridgeSession {
    android.webkit.WebViewClient getDelegate();
}
