// Stand-in for the closed ironSource ad-quality SDK's internal AdSessionInfo class (not rebuilt here): only the members this project calls.
package com.ironsource.adqualitysdk.sdk.bridge;

final class AdSessionInfo {
    private final int value;

    private AdSessionInfo(int value) {
        this.value = value;
    }

    static AdSessionInfo fromValue(int value) {
        return new AdSessionInfo(value);
    }

    Object toJsonValue() {
        return value;
    }
}
