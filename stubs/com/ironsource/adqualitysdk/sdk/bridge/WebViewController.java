// Stand-in for the closed ironSource ad-quality SDK's internal WebViewController class (not rebuilt here): only the members this project calls.
package com.ironsource.adqualitysdk.sdk.bridge;

final class WebViewController {
    private final android.webkit.WebView webView;
    private final java.util.List<PageEventListener> listeners = new java.util.concurrent.CopyOnWriteArrayList<>();

    private WebViewController(android.webkit.WebView webView) {
        this.webView = webView;
    }

    static WebViewController create(android.webkit.WebView webView, String name, boolean secure) {
        return new WebViewController(webView);
    }

    void addListener(PageEventListener listener) {
        listeners.add(listener);
    }

    void removeListener(PageEventListener listener) {
        listeners.remove(listener);
    }

    BridgeSession getSession() {
        return null;
    }

    android.webkit.WebView getWebView() {
        return webView;
    }

    boolean isInjectable() {
        return false;
    }

    void prepare() {
    }

    void start() {
    }

    void stop() {
    }
}
