/*
 * Runs after an activity resume. It restarts the frame loop when a pause has cleared the flag and
 * listeners remain, using the same check-and-set as AddListenerTask.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.HashSet;

final class ScheduleFrameTask extends BaseTask {
    private ActivityCallbacks outer;

    ScheduleFrameTask(ActivityCallbacks outer) {
        this.outer = outer;
    }

    @Override
    public final void execute() {
        LifecycleTracker tracker = this.outer.owner.owner;
        if (!tracker.frameScheduled && !new HashSet(tracker.listeners).isEmpty()) {
            tracker.frameScheduled = true;
            TaskQueue.runOffMainThread(new FrameTask(tracker));
        }
    }
}
