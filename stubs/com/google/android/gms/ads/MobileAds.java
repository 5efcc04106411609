// Stand-in for the Google Mobile Ads SDK's MobileAds class (ad service, not rebuilt here): only the members this project calls.
package com.google.android.gms.ads;

public class MobileAds {
    /** No ad network adapter is present: initialization completes at once with none. */
    public static void initialize(android.content.Context context,
            com.google.android.gms.ads.initialization.OnInitializationCompleteListener listener) {
        // The listener runs on the calling thread before initialize returns, whereas the SDK calls
        // it back later.
        listener.onInitializationComplete(new com.google.android.gms.ads.initialization.InitializationStatus() {
            public java.util.Map<String, com.google.android.gms.ads.initialization.AdapterStatus> getAdapterStatusMap() {
                return new java.util.HashMap<>();
            }
        });
    }
}
