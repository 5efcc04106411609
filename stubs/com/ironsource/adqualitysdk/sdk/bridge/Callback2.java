// Stand-in for the closed ironSource ad-quality SDK's internal Callback2 interface (not rebuilt here): only the members this project calls.
package com.ironsource.adqualitysdk.sdk.bridge;

public interface Callback2 {
    void onEvent();
}
