package com.ironsource.adqualitysdk.sdk.bridge;

import android.media.MediaPlayer;

final class MainThreadPlayerListenerB implements CompletionListener.CompletionDispatcher {

    final CompletionListener.CompletionDispatcher callback;

    MainThreadPlayerListenerB(CompletionListener.CompletionDispatcher c) {
        this.callback = c;
    }

    @Override
    public final void dispatchCompletion(CompletionListener sender, MediaPlayer player) {
        ThreadUtils.runOffMainThread(new Task3() {
            @Override
            public final void run() {
                MainThreadPlayerListenerB.this.callback.dispatchCompletion(sender, player);
            }
        });
    }
}
