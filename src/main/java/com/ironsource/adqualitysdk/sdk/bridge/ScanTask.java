/*
 * Worker task that refills the tracker's shared foundViews list from one root view, or from the
 * whole activity when the view is null. It then gives a copy of the list to scanViews, either
 * directly or through the main handler when postAsync is set.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.app.Activity;
import android.view.View;

import java.util.ArrayList;

final class ScanTask extends BaseTask {
    private Activity activity;
    private View view;
    final WebViewTracker owner ;

    ScanTask(WebViewTracker owner, Activity activity, View view) {
        this.owner = owner;
        this.activity = activity;
        this.view = view;
    }

    @Override
    public final void run() {
        // foundViews is tracker state that every scan reuses, so it is emptied before new results
        // are added.
        this.owner.foundViews.clear();
        WebViewTracker.scanViewTree(this.activity, this.view, this.owner.activityClass, this.owner.config.scanChildren, this.owner.config.targetClasses, this.owner.config.excludedViewClasses, this.owner.foundViews);
        // The root view is checked on its own here and added when it matches the same class
        // filters as its descendants.
        if (ViewUtils.matchesView(this.view, this.owner.activityClass, null, this.owner.config.targetClasses, this.owner.config.excludedViewClasses)) {
            this.owner.foundViews.add(this.view);
        }

        // The copy is what gets handed on, so a later scan that clears foundViews cannot change a
        // list that a deferred scan is still waiting to process.
        ArrayList views = new ArrayList(this.owner.foundViews);
        if (this.owner.config.postAsync) {
            TaskQueue.postToMainHandler(new DeferredScan(this, views));
        } else {
            this.owner.scanViews(views);
        }

    }
}
