/*
 * On a config change, copies the controller's pending Runnable list and clears it under this
 * object's monitor, then runs the copies in order outside the lock. Tasks queued while they run
 * wait for the next change.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.ArrayList;
import java.util.List;

final class PendingTaskRunner implements ConfigListener {
    private SdkController mMe;

    PendingTaskRunner(SdkController controller) {
        this.mMe = controller;
    }

    @Override
    public final void onConfigChanged() {
        List arrayList;
        synchronized (this) {
            arrayList = new ArrayList<>(SdkController.access$12200(this.mMe));
            SdkController.access$12200(this.mMe).clear();
        }
        for (Runnable r : (List<Runnable>) arrayList) {
            r.run();
        }
    }
}
