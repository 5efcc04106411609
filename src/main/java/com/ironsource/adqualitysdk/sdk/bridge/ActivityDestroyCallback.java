/*
 * Holds the per-session settings the host app supplies: app key, custom data, user id, device id
 * type, enabled and test flags, and extra parameters. Each setter stores the value directly on an
 * instance field, and each getter returns that field. Every accessor also advances the static
 * counters counterO and counterN, which all instances share. Only the user id accessors are
 * synchronized. The user id's starting value is produced by decrypt when the object is built, so
 * it exists before any setter runs.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.app.Activity;

final class ActivityDestroyCallback extends ActivityCallback {
    final SessionTracker tracker;

    ActivityDestroyCallback(SessionTracker tracker) {
        this.tracker = tracker;
    }

    @Override // com.ironsource.adqualitysdk.sdk.bridge.ActivityCallback
    public final void onActivityDestroyed(Activity activity) {
        TaskQueue.postToWorkerHandler(new DestroyTask(this));
    }
}
