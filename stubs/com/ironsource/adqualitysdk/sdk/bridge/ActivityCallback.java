// Stand-in for the closed ironSource ad-quality SDK's internal ActivityCallback class (not rebuilt here): only the members this project calls.
package com.ironsource.adqualitysdk.sdk.bridge;

public abstract class ActivityCallback implements android.app.Application.ActivityLifecycleCallbacks {
    public void onActivityCreated(android.app.Activity activity, android.os.Bundle bundle) {
    }

    public void onActivityStarted(android.app.Activity activity) {
    }

    public void onActivityResumed(android.app.Activity activity) {
    }

    public void onActivityPaused(android.app.Activity activity) {
    }

    public void onActivityStopped(android.app.Activity activity) {
    }

    public void onActivitySaveInstanceState(android.app.Activity activity, android.os.Bundle bundle) {
    }

    public void onActivityDestroyed(android.app.Activity activity) {
    }
}
