// Stand-in for the Facebook Audience Network SDK's AdView class (ad service, not rebuilt here): only the members this project calls.
package com.facebook.ads;

public class AdView implements Ad {
    private AdListener adListener;

    public String getPlacementId() {
        // Gives null here, whereas the SDK returns the placement id the ad was created with.
        return null;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }
}
