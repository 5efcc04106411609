// Stand-in for the Google Mobile Ads SDK's InitializationStatus interface (ad service, not rebuilt here): only the members this project calls.
package com.google.android.gms.ads.initialization;

import java.util.Map;

public interface InitializationStatus {
    Map<String, AdapterStatus> getAdapterStatusMap();
}
