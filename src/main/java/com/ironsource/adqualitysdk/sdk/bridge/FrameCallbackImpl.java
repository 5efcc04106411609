package com.ironsource.adqualitysdk.sdk.bridge;

import android.view.Choreographer;

final class FrameCallbackImpl implements Choreographer.FrameCallback {
    private Task3 task;

    FrameCallbackImpl(Task3 task) {
        this.task = task;
    }

    @Override
    public final void doFrame(long frameTimeNanos) {
        // Each frame posts the FrameTask again on the worker handler, so the frame callback itself
        // stays short.
        ThreadUtils.postToWorkerHandler(this.task);
    }
}
