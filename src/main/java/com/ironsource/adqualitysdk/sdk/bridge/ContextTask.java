/*
 * Wraps itself in a RunTask that TaskQueue.runOnMainThread runs later, then calls access$13700 on
 * the manager with the stored Context, on the current thread.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.content.Context;

final class ContextTask extends BaseTask {
    final Runnable runnable;
    private Context context;
    private AdQualityNetworkManager manager;

    ContextTask(AdQualityNetworkManager manager, Runnable runnable, Context context) {
        super();

        this.manager = manager;
        this.runnable = runnable;
        this.context = context;
    }

    @Override
    public final void run() {
        // RunTask reads the runnable field, so that field stays package-visible while the others
        // are private.
        TaskQueue.runOnMainThread(new RunTask(ContextTask.this));
        manager.access$13700(manager, context);
    }
}
