package com.ironsource.adqualitysdk.sdk.bridge;

import android.os.Handler;
import android.os.Looper;
import android.view.Choreographer;

import java.util.HashSet;
import java.util.Set;

/**
 * Process-wide singleton. Its listener set and frame flag are changed only by tasks run through
 * TaskQueue.runOffMainThread, not under a lock.
 */
public final class LifecycleTracker {
    private static LifecycleTracker instance;

    ActivityCallback activityCallbacks;
    Handler mainHandler;
    Set listeners;
    boolean frameScheduled;
    Choreographer.FrameCallback frameCallback;

    private LifecycleTracker() {
        listeners = new HashSet();
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Lazy creation is synchronized, so concurrent first calls still share one instance.
     */
    public static synchronized LifecycleTracker getInstance() {
        if (instance == null) {
            instance = new LifecycleTracker();
        }
        return instance;
    }

    public final synchronized void initialize() {
        // Can be called many times. LifecycleInitTask creates and registers the callbacks only once.
        TaskQueue.runOffMainThread(new LifecycleInitTask(this));
    }

    public final void addListener(LifecycleListener listener) {
        TaskQueue.runOffMainThread(new AddListenerTask(this, listener));
    }

    public final void removeListener(LifecycleListener listener) {
        TaskQueue.runOffMainThread(new RemoveListenerTask(this, listener));
    }
}
