/*
 * Defers info events: dispatchInfo queues a task that forwards the same sender, player, what and
 * extra to the wrapped dispatcher. It returns false at once because the wrapped result is not
 * known yet.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.media.MediaPlayer;

final class MainThreadInfoListener implements InfoListenerWrapper.InfoDispatcher {

    final InfoListenerWrapper.InfoDispatcher callback;

    MainThreadInfoListener(InfoListenerWrapper.InfoDispatcher d) {
        this.callback = d;
    }

    @Override
    public final boolean dispatchInfo(InfoListenerWrapper sender, MediaPlayer player, int what, int extra) {
        TaskQueue.runOffMainThread(new BaseTask() {
            @Override
            public final void run() {
                MainThreadInfoListener.this.callback.dispatchInfo(sender, player, what, extra);
            }
        });
        return false;
    }
}
