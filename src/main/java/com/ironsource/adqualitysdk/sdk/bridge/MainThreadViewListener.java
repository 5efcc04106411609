/*
 * Defers click callbacks: invoke queues a BaseTask through TaskQueue.runOffMainThread, and the
 * task later calls the wrapped callback with the original sender and view.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.view.View;

final class MainThreadViewListener implements ClickListenerWrapper.ClickCallback {

    final ClickListenerWrapper.ClickCallback callback;

    MainThreadViewListener(ClickListenerWrapper.ClickCallback c) {
        this.callback = c;
    }

    @Override
    public final void invoke(ClickListenerWrapper sender, View view) {
        TaskQueue.runOffMainThread(new BaseTask() {
            @Override
            public final void run() {
                MainThreadViewListener.this.callback.invoke(sender, view);
            }
        });
    }
}
