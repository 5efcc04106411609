/*
 * Activity lifecycle callbacks that drive frame notifications. A resume queues a task that may
 * start the frame loop, and a pause queues a task that clears the scheduled flag so the loop
 * stops.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.app.Activity;

final class ActivityCallbacks extends ActivityCallback {
    /**
     * The queued tasks reach the LifecycleTracker through owner.owner.
     */
    final LifecycleInitTask owner;

    ActivityCallbacks(LifecycleInitTask owner) {
        this.owner = owner;
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        TaskQueue.runOffMainThread(new ScheduleFrameTask(this));
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        TaskQueue.runOffMainThread(new ClearFrameTask(this));
    }
}
