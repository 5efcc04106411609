// Stand-in for the closed ironSource ad-quality SDK's internal ActivityProvider class (not rebuilt here): only the members this project calls.
package com.ironsource.adqualitysdk.sdk.bridge;

final class ActivityProvider {
    private static final ActivityProvider INSTANCE = new ActivityProvider();
    private java.lang.ref.WeakReference<android.app.Activity> activity = new java.lang.ref.WeakReference<>(null);

    static ActivityProvider getInstance() {
        return INSTANCE;
    }

    android.app.Activity getActivity() {
        return activity.get();
    }

    void register(ActivityCallback callback) {
    }
}
