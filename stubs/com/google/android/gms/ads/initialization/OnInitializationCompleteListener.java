// Stand-in for the Google Mobile Ads SDK's OnInitializationCompleteListener interface (ad service, not rebuilt here): only the members this project calls.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
