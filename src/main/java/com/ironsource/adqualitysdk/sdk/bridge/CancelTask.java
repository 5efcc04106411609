/*
 * Wraps another BaseTask; running it does not execute that task but hands it to TaskQueue's worker
 * handler.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

final class CancelTask extends BaseTask {
    private BaseTask task;

    CancelTask(BaseTask task) {
        super();
        this.task = task;
    }

    @Override
    public final void run() {
        TaskQueue.postToWorkerHandler(this.task);
    }
}
