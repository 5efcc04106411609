/*
 * Task that passes a list of views, already collected by a ScanTask, to the owning tracker's
 * scanViews on whichever thread runs it.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.List;

final class DeferredScan extends BaseTask {
    private ScanTask outerTask;
    private List views;

    DeferredScan(ScanTask scanTask, List views) {
        this.outerTask = scanTask;
        this.views = views;
    }

    @Override
    public final void run() {
        this.outerTask.owner.scanViews(this.views);
    }
}
