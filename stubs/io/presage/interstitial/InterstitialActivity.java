// Stand-in for the Ogury (Presage) SDK's InterstitialActivity class (ad service, not rebuilt here): only the members this project calls.
package io.presage.interstitial;

public class InterstitialActivity {
}
