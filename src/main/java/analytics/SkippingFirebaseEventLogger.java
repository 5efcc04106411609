/*
 * Stands in where Firebase Analytics is absent: every event is discarded and only an info line is
 * logged.
 */
package analytics;

import android.os.Bundle;

import logging.FabricLogger;

public class SkippingFirebaseEventLogger implements FirebaseEventSink {
    @Override
    public void logEvent(String event, Bundle extras) {
        FabricLogger.getLogger().info("Skipping logging Crashlytics event to Firebase, no Firebase Analytics");
    }
}
