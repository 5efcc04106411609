package com.ironsource.adqualitysdk.sdk.bridge;

import android.media.MediaPlayer;

final class MainThreadPlayerListener implements PreparedListener.PreparedCallback {

    final PreparedListener.PreparedCallback callback;

    MainThreadPlayerListener(PreparedListener.PreparedCallback d) {
        this.callback = d;
    }

    @Override
    public final void invoke(PreparedListener sender, MediaPlayer player) {
        ThreadUtils.runOffMainThread(new Task3() {
            @Override
            public final void run() {
                MainThreadPlayerListener.this.callback.invoke(sender, player);
            }
        });
    }
}
