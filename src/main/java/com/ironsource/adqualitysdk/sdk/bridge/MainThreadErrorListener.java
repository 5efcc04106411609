/*
 * Wraps a seek-complete dispatcher so each event is not handled inline. Instead the event is
 * packed into a BaseTask and handed to TaskQueue.runOffMainThread, which later calls the wrapped
 * dispatcher with the same sender and player.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.media.MediaPlayer;

final class MainThreadErrorListener implements SeekCompleteListenerWrapper.SeekCompleteDispatcher {

    final SeekCompleteListenerWrapper.SeekCompleteDispatcher callback;

    MainThreadErrorListener(SeekCompleteListenerWrapper.SeekCompleteDispatcher s) {
        this.callback = s;
    }

    @Override
    public final void dispatchSeekComplete(SeekCompleteListenerWrapper sender, MediaPlayer player) {
        TaskQueue.runOffMainThread(new BaseTask() {
            @Override
            public final void run() {
                MainThreadErrorListener.this.callback.dispatchSeekComplete(sender, player);
            }
        });
    }
}
