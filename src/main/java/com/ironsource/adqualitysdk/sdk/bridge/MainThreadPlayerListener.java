/*
 * Defers prepared callbacks by queuing a BaseTask through TaskQueue.runOffMainThread; the task
 * later invokes the wrapped callback with the original sender and player, and invoke itself
 * returns immediately.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.media.MediaPlayer;

final class MainThreadPlayerListener implements PreparedListenerWrapper.PreparedCallback {

    final PreparedListenerWrapper.PreparedCallback callback;

    MainThreadPlayerListener(PreparedListenerWrapper.PreparedCallback d) {
        this.callback = d;
    }

    @Override
    public final void invoke(PreparedListenerWrapper sender, MediaPlayer player) {
        TaskQueue.runOffMainThread(new BaseTask() {
            @Override
            public final void run() {
                MainThreadPlayerListener.this.callback.invoke(sender, player);
            }
        });
    }
}
