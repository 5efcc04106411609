// Stand-in for the closed ironSource ad-quality SDK's internal ReplayTask class (not rebuilt here): only the members this project calls.
package com.ironsource.adqualitysdk.sdk.bridge;

final class ReplayTask implements Runnable {
    private final WebViewEventTracker tracker;
    private final Object source;
    private final java.util.List webViews;
    private final org.json.JSONObject payload;

    ReplayTask(WebViewEventTracker tracker, Object source, java.util.List webViews, org.json.JSONObject payload) {
        this.tracker = tracker;
        this.source = source;
        this.webViews = webViews;
        this.payload = payload;
    }

    @Override
    public final void run() {
    }
}
