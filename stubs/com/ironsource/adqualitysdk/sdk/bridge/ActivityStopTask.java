// Stand-in for the closed ironSource ad-quality SDK's internal ActivityStopTask class (not rebuilt here): only the members this project calls.
package com.ironsource.adqualitysdk.sdk.bridge;

final class ActivityStopTask extends BaseTask {
    private final ActivityLifecycleListener owner;
    private final android.app.Activity activity;

    ActivityStopTask(ActivityLifecycleListener owner, android.app.Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }
}
