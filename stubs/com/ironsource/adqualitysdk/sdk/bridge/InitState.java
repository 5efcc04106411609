// Stand-in for the closed ironSource ad-quality SDK's internal InitState class (not rebuilt here): only the members this project calls.
package com.ironsource.adqualitysdk.sdk.bridge;

final class InitState {
    private final java.util.Map<String, Object> results = new java.util.HashMap<>();
    private String networkName;

    void setNetworkName(String networkName) {
        this.networkName = networkName;
    }

    String getNetworkVersion(String networkName) {
        return null;
    }

    void onFailed(String networkKey, FailureReason reason) {
        results.put(networkKey, reason);
    }

    void onReady(String networkKey, Outcome outcome) {
        results.put(networkKey, outcome);
    }

    enum FailureReason {
        ERROR, FAILED, EXCEPTION, REJECTED
    }

    enum Outcome {
        SUCCESS
    }
}
