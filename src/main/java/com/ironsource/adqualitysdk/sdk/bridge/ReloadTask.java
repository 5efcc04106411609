/*
 * Scheduled by LoadConfigTask after the retry delay, it repeats the load by calling access$12900
 * with that task's manager, context, records and onDone.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

final class ReloadTask extends BaseTask {
    @Override
    public final void run() {
        this.loadTask.manager.access$12900(
                this.loadTask.manager,
                loadTask.context,
                this.loadTask.records,
                this.loadTask.onDone
        );
    }

    private LoadConfigTask loadTask;

    ReloadTask(LoadConfigTask loadTask) {
        super();

        this.loadTask = loadTask;
    }
}
