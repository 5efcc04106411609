/*
 * Connects event logging and breadcrumb listener registration to Firebase Analytics, which becomes
 * available later through a DeferredSource. Until then, events go to the initial FirebaseEventSink
 * and listeners go to the initial ListenerSink, and listeners registered while that sink is a
 * ColorPalette are remembered. When the connector arrives, onAnalyticsAvailable registers an
 * AnalyticsEventListener. If that succeeds, it replays the remembered listeners into a breadcrumb
 * sink and swaps both volatile fields under the object lock. The handles from getEventLogger and
 * getListenerSink read those fields on every call, so callers that took them early switch to the
 * new sinks.
 */
package app.analytics;

import android.os.Bundle;

import provider.Callback;
import provider.DeferredSource;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import connector.AnalyticsSink;

import logging.FabricLogger;

import analytics.FirebaseAnalyticsBreadcrumbs;
import analytics.FirebaseEventForwarder;
import analytics.FirebaseEventSink;
import analytics.SkippingFirebaseEventLogger;
import eventlog.TimeoutEventLogger;

import breadcrumbs.ColorPalette;
import breadcrumbs.ListenerRegistration;
import breadcrumbs.ListenerSink;

public class AnalyticsBridge {

    /**
     * Volatile so the swap in onAnalyticsAvailable is seen by logging threads without taking the
     * lock.
     */
    private volatile FirebaseEventSink eventLogger;

    private volatile ListenerSink eventSink;

    private final DeferredSource connector;

    private final List<ListenerRegistration> pendingListeners;

    public AnalyticsBridge(DeferredSource connector) {
        this(connector, new ColorPalette(), new SkippingFirebaseEventLogger());
    }

    public AnalyticsBridge(DeferredSource connector, ListenerSink firebaseEventSink, FirebaseEventSink eventLogger) {
        this.connector = connector;
        this.eventSink = firebaseEventSink;
        this.pendingListeners = new ArrayList();
        this.eventLogger = eventLogger;
        // Subscribing last means the availability callback can only run once every field has been
        // set.
        this.subscribeToConnector();
    }

    private void subscribeToConnector() {
        this.connector.subscribe((callback) -> {
            this.onAnalyticsAvailable(callback);
        });
    }

    private void logEvent(String name, Bundle params) {
        this.eventLogger.logEvent(name, params);
    }

    /**
     * The lock pairs with the swap in onAnalyticsAvailable, so a listener either enters the
     * pending list before the replay or goes straight to the new breadcrumb sink.
     */
    private void addListener(ListenerRegistration registeredListener) {
        synchronized(this) {
            // Listeners added before analytics is available are kept for the later sink
            if (this.eventSink instanceof ColorPalette) {
                this.pendingListeners.add(registeredListener);
            }

            this.eventSink.register(registeredListener);
        }
    }

    private void onAnalyticsAvailable(Callback handler) {
        FabricLogger.getLogger().info("AnalyticsConnector now available.");
        AnalyticsSink connector = (AnalyticsSink)handler.get();
        FirebaseEventForwarder breadcrumbLogger = new FirebaseEventForwarder(connector);
        AnalyticsEventListener listener = new AnalyticsEventListener();
        // The sinks are swapped only when a registration handle comes back; otherwise the initial
        // logger and sink stay in place and listeners keep collecting in the pending list.
        if (registerCrashlyticsListener(connector, listener) != null) {
            FabricLogger.getLogger().info("Registered Firebase Analytics listener.");
            FirebaseAnalyticsBreadcrumbs breadcrumbSink = new FirebaseAnalyticsBreadcrumbs();
            // Events reach the connector through a TimeoutEventLogger with a 500 ms limit wrapped
            // around the forwarder.
            TimeoutEventLogger crashlyticsLogger = new TimeoutEventLogger(breadcrumbLogger, 500, TimeUnit.MILLISECONDS);
            synchronized(this) {
                // Every listener collected before this point is registered with the new breadcrumb
                // sink before that sink becomes visible through eventSink.
                Iterator iterator = this.pendingListeners.iterator();

                while(iterator.hasNext()) {
                    ListenerRegistration registeredListener = (ListenerRegistration)iterator.next();
                    breadcrumbSink.onRegister(registeredListener);
                }

                // The listener routes messages with Crashlytics origin to the timeout logger and
                // all others to the breadcrumb sink.
                listener.setDefaultSink(breadcrumbSink);
                listener.setCrashlyticsSink(crashlyticsLogger);
                this.eventSink = breadcrumbSink;
                this.eventLogger = crashlyticsLogger;
            }
        } else {
            FabricLogger.getLogger().warn("Could not register Firebase Analytics listener; a listener is already registered.");
        }

    }

    /**
     * Tries the "clx" origin first and falls back to "crash"; returns null when both registrations
     * fail, which the caller treats as not registered.
     */
    private static AnalyticsSink.Handle registerCrashlyticsListener(AnalyticsSink connector, AnalyticsEventListener listener) {
        AnalyticsSink.Handle registration = connector.registerListener("clx", listener);
        if (registration == null) {
            FabricLogger.getLogger().info("Could not register AnalyticsConnectorListener with Crashlytics origin.");
            registration = connector.registerListener("crash", listener);
            if (registration != null) {
                FabricLogger.getLogger().warn("A new version of the Google Analytics for Firebase SDK is now available. For improved performance and compatibility with Crashlytics, please update to the latest version.");
            }
        }

        return registration;
    }

    /**
     * Returns a method reference rather than the current field, so each call goes to whichever
     * logger is installed at that moment.
     */
    public FirebaseEventSink getEventLogger() {
        return this::logEvent;
    }

    public ListenerSink getListenerSink() {
        return this::addListener;
    }
}
