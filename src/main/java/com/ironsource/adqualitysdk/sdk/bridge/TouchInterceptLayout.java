package com.ironsource.adqualitysdk.sdk.bridge;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * Helper layout for touch interception.
 */
final class TouchInterceptLayout extends
        RelativeLayout {
    private ViewLayoutWatcher owner;

    TouchInterceptLayout(ViewLayoutWatcher watcher, Context context) {
        super(context);
        this.owner = watcher;
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        owner.dispatchTouch(event);
        return super.onInterceptTouchEvent(event);
    }
}
