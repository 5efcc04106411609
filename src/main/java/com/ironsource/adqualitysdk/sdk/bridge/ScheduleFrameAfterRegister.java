/*
 * Runs after the activity callbacks are registered. It starts the frame loop if listeners were
 * added earlier and no loop is running, setting the flag before queueing so that another trigger
 * cannot start a second FrameTask.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.HashSet;

final class ScheduleFrameAfterRegister extends BaseTask {
    private RegisterCallbacksTask outer;

    ScheduleFrameAfterRegister(RegisterCallbacksTask outer) {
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
