// Stand-in for the Verizon Ads SDK's InterstitialAdAdapter interface (ad service, not rebuilt here): only the members this project calls.
package com.verizon.ads.interstitialplacement;

public interface InterstitialAdAdapter {
    interface InterstitialAdAdapterListener {
    }
}
