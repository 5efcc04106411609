/*
 * One step of the frame loop. While frameScheduled is set, it posts each listener's onFrame to the
 * main handler, then registers with Choreographer for the next frame, which re-queues this same
 * task. Once the flag is cleared, it drops the callback and the loop ends.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.view.Choreographer;

import java.util.HashSet;

final class FrameTask extends BaseTask {
    private LifecycleTracker owner;

    FrameTask(LifecycleTracker owner) {
        this.owner = owner;
    }

    @Override
    public final void execute() {
        if (this.owner.frameScheduled) {
            for (final LifecycleListener listener : new HashSet<LifecycleListener>(this.owner.listeners)) {
                this.owner.mainHandler.post(new NotifyListenerTask(listener));
            }
            // The callback is created once and reused, so every frame re-posts the same wrapper
            // around this task.
            if (this.owner.frameCallback == null) {
                this.owner.frameCallback = new FrameCallbackImpl(this);
            }
            ((Choreographer)Choreographer.getInstance()).postFrameCallback(this.owner.frameCallback);
        } else {
            // Nulling the callback lets the next scheduling start cleanly with a new
            // FrameCallbackImpl.
            this.owner.frameCallback = null;
        }
    }
}
