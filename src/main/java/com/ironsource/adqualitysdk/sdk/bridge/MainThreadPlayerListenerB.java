/*
 * Defers completion events: each dispatchCompletion queues a BaseTask through
 * TaskQueue.runOffMainThread, and that task forwards the same wrapper and MediaPlayer to the
 * wrapped dispatcher when it runs.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.media.MediaPlayer;

final class MainThreadPlayerListenerB implements CompletionListenerWrapper.CompletionDispatcher {

    final CompletionListenerWrapper.CompletionDispatcher callback;

    MainThreadPlayerListenerB(CompletionListenerWrapper.CompletionDispatcher c) {
        this.callback = c;
    }

    @Override
    public final void dispatchCompletion(CompletionListenerWrapper sender, MediaPlayer player) {
        TaskQueue.runOffMainThread(new BaseTask() {
            @Override
            public final void run() {
                MainThreadPlayerListenerB.this.callback.dispatchCompletion(sender, player);
            }
        });
    }
}
