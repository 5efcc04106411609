/*
 * Receives raw analytics messages from the connector and passes each named event to one of two
 * sinks, chosen by the event's origin.
 */
package app.analytics;

import android.os.Bundle;

import connector.AnalyticsSink;

import java.util.Locale;

import logging.FabricLogger;

class AnalyticsEventListener implements AnalyticsSink.AnalyticsConnectorListener {

    private analytics.AnalyticsEventListener defaultSink;
    private analytics.AnalyticsEventListener crashlyticsSink;

    AnalyticsEventListener() {
    }

    /**
     * A null sink drops the event, which is what happens before AnalyticsBridge installs the
     * sinks.
     */
    private static void dispatch(analytics.AnalyticsEventListener eventSink, String name, Bundle params) {
        if (eventSink != null) {
            eventSink.onEvent(name, params);
        }
    }

    private void routeEvent(String name, Bundle extras) {
        // Params whose "_o" value is "clx" go to crashlyticsSink and all others go to defaultSink;
        // for example, params with no "_o" entry go to defaultSink.
        analytics.AnalyticsEventListener eventSink = !"clx".equals(extras.getString("_o")) ? this.defaultSink : this.crashlyticsSink;
        dispatch(eventSink, name, extras);
    }

    @Override
    public void onMessage(int i, Bundle bundle) {
        FabricLogger.getLogger().debug(String.format(Locale.US, "Analytics listener received message. ID: %d, Extras: %s", i, bundle));
        // Messages with no bundle or no name are ignored; missing params become an empty Bundle so
        // routeEvent can read it.
        if (bundle != null) {
            String name = bundle.getString("name");
            if (name != null) {
                Bundle params = bundle.getBundle("params");
                routeEvent(name, params != null ? params : new Bundle());
            }
        }
    }

    public void setDefaultSink(analytics.AnalyticsEventListener eventSink) {
        this.defaultSink = eventSink;
    }

    public void setCrashlyticsSink(analytics.AnalyticsEventListener eventSink) {
        this.crashlyticsSink = eventSink;
    }
}
