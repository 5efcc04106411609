// Stand-in for the Yahoo Ads SDK's InterstitialAd class (ad service, not rebuilt here): only the members this project calls.
package com.yahoo.ads.interstitialplacement;

public class InterstitialAd {
    /**
     * Both getters give null in this stub; the Yahoo Ads SDK returns the ad's placement id and
     * session.
     */
    public String getPlacementId() {
        return null;
    }

    public com.yahoo.ads.AdSession getAdSession() {
        return null;
    }

    public interface InterstitialAdListener {
    }
}
