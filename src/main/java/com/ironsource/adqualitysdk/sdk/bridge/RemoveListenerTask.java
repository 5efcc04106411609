/*
 * Queued task that removes a listener. It leaves frameScheduled as it is, so after the last
 * removal the loop keeps running with no one to notify until a pause clears the flag.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

final class RemoveListenerTask extends BaseTask {
    private LifecycleTracker owner;
    private LifecycleListener listener;

    RemoveListenerTask(LifecycleTracker owner, LifecycleListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public final void execute() {
        this.owner.listeners.remove(listener);
    }
}
