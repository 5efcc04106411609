// Stand-in for the closed ironSource ad-quality SDK's internal WebViewCallbacks class (not rebuilt here): only the members this project calls.
package com.ironsource.adqualitysdk.sdk.bridge;

final class WebViewCallbacks {
    abstract static class Callback implements EventReporter {
        public abstract void onEvent(org.json.JSONObject payload, Object key, Object source);

        public abstract void onEventWithThread(org.json.JSONObject payload, Object key, Object source);

        public abstract void onKeyEvent(org.json.JSONObject payload, Object key, Object source);

        public abstract void onMotion(org.json.JSONObject payload, Object key, Object source);

        public abstract void onFocus(org.json.JSONObject payload, Object key, Object source);

        public abstract void onEventWithExtra(org.json.JSONObject payload, Object key, Object extra, Object source);

        public abstract void onEventWithFlag(org.json.JSONObject payload, Object key, Object extra, Object source);

        public abstract void onExtraKey(org.json.JSONObject payload, Object key, Object extra, Object source);

        public final void trackEvent(org.json.JSONObject payload, Object key, Object source) {
            onEvent(payload, key, source);
        }

        public final void trackEventWithThread(org.json.JSONObject payload, Object key, Object source) {
            onEventWithThread(payload, key, source);
        }

        public final void trackKeyEvent(org.json.JSONObject payload, Object key, Object source) {
            onKeyEvent(payload, key, source);
        }

        public final void trackMotion(org.json.JSONObject payload, Object key, Object source) {
            onMotion(payload, key, source);
        }

        public final void trackFocus(org.json.JSONObject payload, Object key, Object source) {
            onFocus(payload, key, source);
        }

        public final void trackEventWithExtra(org.json.JSONObject payload, Object key, Object extra, Object source) {
            onEventWithExtra(payload, key, extra, source);
        }

        public final void trackEventWithFlag(org.json.JSONObject payload, Object key, Object extra, Object source) {
            onEventWithFlag(payload, key, extra, source);
        }

        public final void trackExtraKey(org.json.JSONObject payload, Object key, Object extra, Object source) {
            onExtraKey(payload, key, extra, source);
        }
    }
}
