package com.ironsource.adqualitysdk.sdk.bridge;

import android.media.MediaPlayer;

final class MainThreadErrorListener implements SeekCompleteListener.SeekCompleteDispatcher {

    final SeekCompleteListener.SeekCompleteDispatcher callback;

    MainThreadErrorListener(SeekCompleteListener.SeekCompleteDispatcher s) {
        this.callback = s;
    }

    @Override
    public final void dispatchSeekComplete(SeekCompleteListener sender, MediaPlayer player) {
        ThreadUtils.runOffMainThread(new Task3() {
            @Override
            public final void run() {
                MainThreadErrorListener.this.callback.dispatchSeekComplete(sender, player);
            }
        });
    }
}
