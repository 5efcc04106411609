// Stand-in for the closed ironSource ad-quality SDK's internal ScriptInjector class (not rebuilt here): only the members this project calls.
package com.ironsource.adqualitysdk.sdk.bridge;

final class ScriptInjector {
    private final String scriptSource;

    ScriptInjector(String scriptSource, boolean commands) {
        this.scriptSource = scriptSource;
    }

    void inject(android.webkit.WebView webView) {
        webView.evaluateJavascript(scriptSource, null);
    }
}
