// Stand-in for the closed ironSource ad-quality SDK's internal WebViewUtils class (not rebuilt here): only the members this project calls.
package com.ironsource.adqualitysdk.sdk.bridge;

final class WebViewUtils {
    static android.webkit.WebChromeClient createChromeClient(android.webkit.WebView webView) {
        return webView.getWebChromeClient();
    }

    static android.webkit.WebViewClient createWebViewClient(android.webkit.WebView webView) {
        return webView.getWebViewClient();
    }

    static boolean isPrepared(android.webkit.WebView webView) {
        return false;
    }
}
