package com.ironsource.adqualitysdk.sdk.bridge;

import android.view.View;

final class MainThreadViewListener implements ClickListener.ClickCallback {

    final ClickListener.ClickCallback callback;

    MainThreadViewListener(ClickListener.ClickCallback c) {
        this.callback = c;
    }

    @Override
    public final void invoke(ClickListener sender, View view) {
        ThreadUtils.runOffMainThread(new Task3() {
            @Override
            public final void run() {
                MainThreadViewListener.this.callback.invoke(sender, view);
            }
        });
    }
}
