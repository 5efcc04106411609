// Stand-in for the closed ironSource ad-quality SDK's internal EventReporter interface (not rebuilt here): only the members this project calls.
package com.ironsource.adqualitysdk.sdk.bridge;

public interface EventReporter<K, T> {
    void trackEvent(org.json.JSONObject payload, K key, T source);

    void trackEventWithThread(org.json.JSONObject payload, K key, T source);

    void trackKeyEvent(org.json.JSONObject payload, K key, T source);

    void trackMotion(org.json.JSONObject payload, K key, T source);

    void trackFocus(org.json.JSONObject payload, K key, T source);

    void trackEventWithExtra(org.json.JSONObject payload, K key, Object extra, T source);

    void trackEventWithFlag(org.json.JSONObject payload, K key, Object extra, T source);

    void trackExtraKey(org.json.JSONObject payload, K key, Object extra, T source);
}
