// Stand-in for the Yahoo Ads SDK's InterstitialWebAdapter class (ad service, not rebuilt here): only the members this project calls.
package com.yahoo.ads.interstitialwebadapter;

public class InterstitialWebAdapter {
    /**
     * Always null in this stub; the Yahoo Ads SDK adapter returns the ad content it holds.
     */
    public com.yahoo.ads.AdContent getAdContent() {
        return null;
    }
}
