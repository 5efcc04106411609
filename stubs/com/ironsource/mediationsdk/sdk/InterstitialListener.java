// Stand-in for the ironSource mediation SDK's InterstitialListener interface (ad service, not rebuilt here): only the members this project calls.
package com.ironsource.mediationsdk.sdk;

public interface InterstitialListener {
    void onInterstitialAdReady();

    void onInterstitialAdLoadFailed(com.ironsource.mediationsdk.logger.IronSourceError error);

    void onInterstitialAdOpened();

    void onInterstitialAdClosed();

    void onInterstitialAdShowFailed(com.ironsource.mediationsdk.logger.IronSourceError error);

    void onInterstitialAdClicked();

    void onInterstitialAdShowSucceeded();
}
