package com.ironsource.adqualitysdk.sdk.bridge;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * Adds the overlay to its parent and re-registers the layout listener.
 */
final class AddOverlayTask extends BaseTask {

    private ViewGroup parent;
    private RelativeLayout overlay;
    private View.OnLayoutChangeListener listener;

    AddOverlayTask(ViewGroup parent, RelativeLayout overlay,
                   View.OnLayoutChangeListener listener) {
        this.parent = parent;
        this.overlay = overlay;
        this.listener = listener;
    }

    @Override
    public final void run() {
        parent.addView(overlay, new ViewGroup.LayoutParams(-1, -1));

        // Avoid duplicates
        parent.removeOnLayoutChangeListener(listener);
        parent.addOnLayoutChangeListener(listener);
    }
}
