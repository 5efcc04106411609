// Stand-in for the Ogury (Presage) SDK's PresageInterstitial class (ad service, not rebuilt here): only the members this project calls.
package io.presage.interstitial;

public class PresageInterstitial {
    private PresageInterstitialCallback callback;

    public void setInterstitialCallback(PresageInterstitialCallback callback) {
        // Stored but never called, unlike the SDK.
        this.callback = callback;
    }
}
