/*
 * Task run after an activity pause. It queues a ClearFlagTask for the tracker, which it reaches
 * through the callbacks' init task.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

final class ClearFrameTask extends BaseTask {
    private ActivityCallbacks outer;

    ClearFrameTask(ActivityCallbacks outer) {
        this.outer = outer;
    }

    @Override
    public final void execute() {
        TaskQueue.runOffMainThread(new ClearFlagTask(this.outer.owner.owner));
    }
}
