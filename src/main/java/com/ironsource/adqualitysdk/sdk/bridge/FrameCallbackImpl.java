/*
 * Choreographer callback that, on each frame, posts the wrapped task to the worker handler instead
 * of running it inside doFrame.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.view.Choreographer;

final class FrameCallbackImpl implements Choreographer.FrameCallback {
    private BaseTask task;

    FrameCallbackImpl(BaseTask task) {
        this.task = task;
    }

    @Override
    public final void doFrame(long frameTimeNanos) {
        TaskQueue.postToWorkerHandler(this.task);
    }
}
