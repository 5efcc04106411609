// Stand-in for the closed ironSource ad-quality SDK's internal SdkConfig class (not rebuilt here): only the members this project calls.
package com.ironsource.adqualitysdk.sdk.bridge;

final class SdkConfig {
    private static final SdkConfig INSTANCE = new SdkConfig();
    private final org.json.JSONObject config = new org.json.JSONObject();
    private final java.util.List<ConfigListener> listeners = new java.util.ArrayList<>();

    static SdkConfig getInstance() {
        return INSTANCE;
    }

    org.json.JSONObject getConfig() {
        return config;
    }

    org.json.JSONObject getJsonConfig() {
        return config;
    }

    double getRate() {
        return 0;
    }

    boolean isAvailable() {
        return false;
    }

    boolean isActive() {
        return false;
    }

    boolean isEnabled() {
        return false;
    }

    boolean isEnabled(String networkName, String version) {
        return false;
    }

    long getRetryDelay() {
        return 0;
    }

    void addListener(ConfigListener listener) {
        listeners.add(listener);
    }
}
