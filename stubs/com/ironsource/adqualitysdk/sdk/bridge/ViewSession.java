// Stand-in for the closed ironSource ad-quality SDK's internal ViewSession class (not rebuilt here): only the members this project calls.
package com.ironsource.adqualitysdk.sdk.bridge;

final class ViewSession extends WebViewBridge<android.app.Activity> {
    @Override
    Object resolveTarget(android.webkit.WebView webView) {
        return webView.getContext() instanceof android.app.Activity ? webView.getContext() : null;
    }
}
