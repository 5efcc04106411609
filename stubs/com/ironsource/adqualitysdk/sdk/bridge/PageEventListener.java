// Stand-in for the closed ironSource ad-quality SDK's internal PageEventListener interface (not rebuilt here): only the members this project calls.
package com.ironsource.adqualitysdk.sdk.bridge;

public interface PageEventListener {
    void onCommand(android.webkit.WebView webView, String url, String data);

    void onPageEvent(android.webkit.WebView webView, String url, boolean eventType);

    void onScriptMessage(android.webkit.WebView webView, String data);

    void onPageFinished(android.webkit.WebView webView);
}
