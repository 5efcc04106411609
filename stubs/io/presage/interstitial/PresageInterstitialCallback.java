// Stand-in for the Ogury (Presage) SDK's PresageInterstitialCallback interface (ad service, not rebuilt here): only the members this project calls.
package io.presage.interstitial;

public interface PresageInterstitialCallback {
}
