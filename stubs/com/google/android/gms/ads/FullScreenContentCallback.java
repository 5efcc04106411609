// Stand-in for the Google Mobile Ads SDK's FullScreenContentCallback class (ad service, not rebuilt here): only the members this project calls.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdClicked() {
    }
}
