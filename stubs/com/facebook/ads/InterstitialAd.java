// Stand-in for the Facebook Audience Network SDK's InterstitialAd class (ad service, not rebuilt here): only the members this project calls.
package com.facebook.ads;

public class InterstitialAd implements Ad {
    private InterstitialAdListener adListener;

    public String getPlacementId() {
        // Gives null here, whereas the SDK returns the placement id the ad was created with.
        return null;
    }

    public void setAdListener(InterstitialAdListener adListener) {
        this.adListener = adListener;
    }
}
