// Stand-in for the crash reporter's analytics event logger (Firebase Crashlytics): logs one event to analytics.
package analytics;

import android.os.Bundle;

public interface FirebaseEventSink {
    void logEvent(String name, Bundle params);
}
