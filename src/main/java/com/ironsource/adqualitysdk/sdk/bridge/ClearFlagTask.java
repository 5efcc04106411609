/*
 * Queued task that clears the tracker's frameScheduled flag, so the next FrameTask run drops its
 * callback and stops re-posting.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

final class ClearFlagTask extends BaseTask {
    private LifecycleTracker owner;

    ClearFlagTask(LifecycleTracker owner) {
        this.owner = owner;
    }

    @Override
    public final void execute() {
        this.owner.frameScheduled = false;
    }
}
