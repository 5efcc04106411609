// Stand-in for the Verizon Ads SDK's InterstitialWebAdapter class (ad service, not rebuilt here): only the members this project calls.
package com.verizon.ads.interstitialwebadapter;

public class InterstitialWebAdapter {
    /**
     * Always null in this stub; the Verizon Ads SDK adapter returns the ad content it holds.
     */
    public com.verizon.ads.AdContent getAdContent() {
        return null;
    }
}
