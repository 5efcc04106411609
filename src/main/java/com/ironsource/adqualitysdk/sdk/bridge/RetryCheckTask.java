/*
 * LoadConfigTask hands this follow-up to access$13900; when access$14200 is true, it schedules a
 * ConfigRetryTask on the main thread after SdkConfig's retry delay.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

final class RetryCheckTask extends BaseTask {
    final LoadConfigTask loadTask;

    RetryCheckTask(LoadConfigTask loadTask) {
        super();

        this.loadTask = loadTask;
    }

    @Override
    public final void run() {
        if (loadTask.manager.access$14200(this.loadTask.manager)) {
            TaskQueue.postToMainDelayed(new ConfigRetryTask(RetryCheckTask.this), SdkConfig.getInstance().getRetryDelay());
        }
    }
}
