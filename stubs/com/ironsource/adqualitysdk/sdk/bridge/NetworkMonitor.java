// Stand-in for the closed ironSource ad-quality SDK's internal NetworkMonitor class (not rebuilt here): only the members this project calls.
package com.ironsource.adqualitysdk.sdk.bridge;

final class NetworkMonitor {
    interface ConnectionCallback {
        void onConnectionChanged(int state);
    }
}
