// Stand-in for the Yahoo Ads SDK's InterstitialAdAdapter interface (ad service, not rebuilt here): only the members this project calls.
package com.yahoo.ads.interstitialplacement;

public interface InterstitialAdAdapter {
    interface InterstitialAdAdapterListener {
    }
}
