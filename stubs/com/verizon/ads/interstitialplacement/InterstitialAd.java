// Stand-in for the Verizon Ads SDK's InterstitialAd class (ad service, not rebuilt here): only the members this project calls.
package com.verizon.ads.interstitialplacement;

public class InterstitialAd {
    /**
     * Both getters give null in this stub; the Verizon Ads SDK returns the ad's placement id and
     * session.
     */
    public String getPlacementId() {
        return null;
    }

    public com.verizon.ads.AdSession getAdSession() {
        return null;
    }

    public interface InterstitialAdListener {
    }
}
