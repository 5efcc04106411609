// Stand-in for the Google Mobile Ads SDK's AdapterStatus interface (ad service, not rebuilt here): only the members this project calls.
package com.google.android.gms.ads.initialization;

public interface AdapterStatus {
    String getDescription();

    int getLatency();
}
