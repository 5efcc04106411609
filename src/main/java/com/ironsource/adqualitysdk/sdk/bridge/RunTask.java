/*
 * Runs the Runnable held by a ContextTask, which is the task that posts it to the main thread.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

final class RunTask extends BaseTask {
    private ContextTask task;

    RunTask(ContextTask task) {
        super();

        this.task = task;
    }

    @Override
    public final void run() {
        task.runnable.run();
    }
}
