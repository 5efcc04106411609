/*
 * Sets up the owning tracker's activity callbacks at most once and posts their registration to the
 * tracker's main handler.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

final class LifecycleInitTask extends BaseTask {
    /**
     * The tracker whose callbacks field and main handler this task uses.
     */
    final LifecycleTracker owner;

    LifecycleInitTask(LifecycleTracker owner) {
        this.owner = owner;
    }

    @Override
    public final void execute() {
        // The null check makes a repeated initialize() a no-op.
        if (this.owner.activityCallbacks == null) {
            this.owner.activityCallbacks = new ActivityCallbacks(this);
            // Registration is posted to the main looper, while the callbacks object is created off
            // it.
            this.owner.mainHandler.post(new RegisterCallbacksTask(this));
        }
    }
}
