// Stand-in for the closed ironSource ad-quality SDK's internal LifecycleListener interface (not rebuilt here): only the members this project calls.
package com.ironsource.adqualitysdk.sdk.bridge;

public interface LifecycleListener {
    void onFrame();
}
