/*
 * Queued task that adds a lifecycle listener. If no frame loop is running and the set is now
 * non-empty, it marks the loop as scheduled and starts it with a FrameTask.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.HashSet;

final class AddListenerTask extends BaseTask {
    private LifecycleTracker owner;
    private LifecycleListener listener;

    AddListenerTask(LifecycleTracker owner, LifecycleListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public final void execute() {
        this.owner.listeners.add(listener);
        // Setting the flag before queueing means a second added listener cannot start a second
        // loop.
        if (!this.owner.frameScheduled && !new HashSet(this.owner.listeners).isEmpty()) {
            this.owner.frameScheduled = true;
            TaskQueue.runOffMainThread(new FrameTask(this.owner));
        }
    }
}
