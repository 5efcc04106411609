/*
 * Defers touch events to a queued BaseTask that calls the wrapped dispatcher with the same sender,
 * view and event. dispatchTouch returns false at once, so the touch is never reported as consumed.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.view.MotionEvent;
import android.view.View;

final class MainThreadTouchListener implements TouchListenerWrapper.TouchDispatcher {

    final TouchListenerWrapper.TouchDispatcher callback;

    MainThreadTouchListener(TouchListenerWrapper.TouchDispatcher l) {
        this.callback = l;
    }

    @Override
    public final boolean dispatchTouch(TouchListenerWrapper sender, View view, MotionEvent event) {
        TaskQueue.runOffMainThread(new BaseTask() {
            @Override
            public final void run() {
                MainThreadTouchListener.this.callback.dispatchTouch(sender, view, event);
            }
        });
        return false;
    }
}
