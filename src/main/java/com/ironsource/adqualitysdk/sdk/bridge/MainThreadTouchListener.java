package com.ironsource.adqualitysdk.sdk.bridge;

import android.view.MotionEvent;
import android.view.View;

final class MainThreadTouchListener implements TouchListener.TouchDispatcher {

    final TouchListener.TouchDispatcher callback;

    MainThreadTouchListener(TouchListener.TouchDispatcher l) {
        this.callback = l;
    }

    @Override
    public final boolean dispatchTouch(TouchListener sender, View view, MotionEvent event) {
        ThreadUtils.runOffMainThread(new Task3() {
            @Override
            public final void run() {
                MainThreadTouchListener.this.callback.dispatchTouch(sender, view, event);
            }
        });
        return false;
    }
}
