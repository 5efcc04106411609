/*
 * A BaseTask that, when run, dispatches a named event on its owner's bridge through
 * AdEventBridge.dispatchEvent, passing both flags false and an immutable one-element list that
 * holds the captured activity.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.app.Activity;

import java.util.Collections;

final class ActivityTask extends BaseTask {
    private Activity activity;
    private String eventName;
    private ActivityListener owner;

    ActivityTask(ActivityListener owner, String eventName, Activity activity) {
        super();
        this.owner = owner;
        this.eventName = eventName;
        this.activity = activity;
    }

    @Override
    public final void run() {
        AdEventBridge.dispatchEvent(this.owner.bridge, this.eventName, false, false,
            Collections.singletonList(this.activity));
    }
}
