/*
 * Adapts a plain Runnable to BaseTask by calling it from run, adding nothing else.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

final class RunnableTask extends BaseTask {
    private Runnable runnable;

    RunnableTask(Runnable runnable) {
        super();

        this.runnable = runnable;
    }

    @Override
    public final void run() {
        runnable.run();
    }
}
