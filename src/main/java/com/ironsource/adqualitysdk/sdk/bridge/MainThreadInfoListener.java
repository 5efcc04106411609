package com.ironsource.adqualitysdk.sdk.bridge;

import android.media.MediaPlayer;

final class MainThreadInfoListener implements InfoListener.InfoDispatcher {

    final InfoListener.InfoDispatcher callback;

    MainThreadInfoListener(InfoListener.InfoDispatcher d) {
        this.callback = d;
    }

    @Override
    public final boolean dispatchInfo(InfoListener sender, MediaPlayer player, int what, int extra) {
        ThreadUtils.runOffMainThread(new Task3() {
            @Override
            public final void run() {
                MainThreadInfoListener.this.callback.dispatchInfo(sender, player, what, extra);
            }
        });
        return false;
    }
}
