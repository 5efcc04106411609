// Stand-in for the closed ironSource ad-quality SDK's internal AdQualitySettings2 class (not rebuilt here): only the members this project calls.
package com.ironsource.adqualitysdk.sdk.bridge;

final class AdQualitySettings2 {
    private static final AdQualitySettings2 INSTANCE = new AdQualitySettings2();
    private final AdQualityNetworkManager networkManager = new AdQualityNetworkManager();

    static AdQualitySettings2 getInstance() {
        return INSTANCE;
    }

    AdQualityNetworkManager getNetworkManager() {
        return networkManager;
    }

    boolean isEnabled() {
        return false;
    }
}
