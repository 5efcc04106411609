/*
 * Forwards every Crashlytics event to the analytics sink it wraps, always tagging it with the
 * fixed origin "clx".
 */
package analytics;

import android.os.Bundle;

import connector.AnalyticsSink;

public class FirebaseEventForwarder implements FirebaseEventSink {
    private final AnalyticsSink analytics;

    public FirebaseEventForwarder(AnalyticsSink analytics) {
        this.analytics = analytics;
    }

    @Override
    public void logEvent(String eventName, Bundle extras) {
        analytics.logEvent("clx", eventName, extras);
    }
}
