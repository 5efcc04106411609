// Stand-in for the crash reporter's blocking analytics logger (Firebase Crashlytics): logs an event, then waits until analytics hands it back.
package eventlog;

import android.os.Bundle;

import analytics.AnalyticsEventListener;
import analytics.FirebaseEventSink;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import logging.FabricLogger;

public class TimeoutEventLogger implements FirebaseEventSink, AnalyticsEventListener {
    private final FirebaseEventSink base;
    private final int timeout;
    private final TimeUnit unit;
    private final Object lock = new Object();
    private volatile CountDownLatch latch;
    private volatile String awaited;

    public TimeoutEventLogger(FirebaseEventSink base, int timeout, TimeUnit unit) {
        this.base = base;
        this.timeout = timeout;
        this.unit = unit;
    }

    @Override
    public void logEvent(String name, Bundle params) {
        synchronized (lock) {
            awaited = name;
            latch = new CountDownLatch(1);
            base.logEvent(name, params);
            try {
                if (!latch.await(timeout, unit)) {
                    FabricLogger.getLogger().warn("Analytics did not hand back event " + name + " in time.");
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            } finally {
                latch = null;
            }
        }
    }

    /** Analytics hands an event back: the logEvent waiting for it goes on. */
    @Override
    public void onEvent(String name, Bundle extras) {
        CountDownLatch waiting = latch;
        if (waiting != null && name.equals(awaited)) {
            waiting.countDown();
        }
    }
}
