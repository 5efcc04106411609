package com.ironsource.adqualitysdk.sdk.bridge;

final class RetryTask extends BaseTask {
    private RetryCheckTask checkTask;

    RetryTask(RetryCheckTask checkTask) {
        super();
        this.checkTask = checkTask;
    }

    @Override
    public final void run() {
        checkTask.loadTask.manager.access$12900(checkTask.loadTask.manager,
                checkTask.loadTask.context,
                checkTask.loadTask.records,
                checkTask.loadTask.onDone
        );
    }
}
