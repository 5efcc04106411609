package com.ironsource.adqualitysdk.sdk.bridge;

final class CancelTask extends BaseTask {
    private Task2 task;

    CancelTask(Task2 task) {
        super();
        this.task = task;
    }

    @Override
    public final void run() {
        TaskQueue.postToWorkerHandler(this.task);
    }
}
