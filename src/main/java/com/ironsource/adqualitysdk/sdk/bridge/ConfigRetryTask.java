/*
 * Reruns a manager step with the context, records and completion callback held by the load task
 * that the retry check task points to.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

final class ConfigRetryTask extends BaseTask {
    private RetryCheckTask checkTask;

    ConfigRetryTask(RetryCheckTask checkTask) {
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
