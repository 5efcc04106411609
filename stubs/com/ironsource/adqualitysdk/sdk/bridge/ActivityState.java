// Stand-in for the closed ironSource ad-quality SDK's internal ActivityState class (not rebuilt here): only the members this project calls.
package com.ironsource.adqualitysdk.sdk.bridge;

final class ActivityState {
    private static final ActivityState INSTANCE = new ActivityState();

    static ActivityState getInstance() {
        return INSTANCE;
    }

    boolean isResumed(android.app.Activity activity) {
        return false;
    }

    boolean isStarted(android.app.Activity activity) {
        return false;
    }
}
