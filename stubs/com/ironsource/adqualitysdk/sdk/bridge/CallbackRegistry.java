// Stand-in for the closed ironSource ad-quality SDK's internal CallbackRegistry class (not rebuilt here): only the members this project calls.
package com.ironsource.adqualitysdk.sdk.bridge;

public class CallbackRegistry {
    public interface VoidCallback {
        void onComplete();
    }
}
