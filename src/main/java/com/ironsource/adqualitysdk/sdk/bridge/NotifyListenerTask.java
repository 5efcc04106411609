/*
 * Posted to the main handler by FrameTask, one per listener per frame, so each onFrame call runs
 * on the main thread.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

final class NotifyListenerTask extends BaseTask {
    private LifecycleListener listener;

    NotifyListenerTask(LifecycleListener listener) {
        this.listener = listener;
    }

    @Override
    public final void execute() {
        this.listener.onFrame();
    }
}
