// Stand-in for the closed ironSource ad-quality SDK's internal ViewAttachListener interface (not rebuilt here): only the members this project calls.
package com.ironsource.adqualitysdk.sdk.bridge;

public interface ViewAttachListener {
    void onViewAttached(android.view.View view);

    void onViewDetached(android.view.View view);
}
