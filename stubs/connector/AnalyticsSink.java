// Stand-in for the Firebase Analytics connector (analytics service, not rebuilt here): logs events and takes one listener per origin.
package connector;

import android.os.Bundle;

public interface AnalyticsSink {
    void logEvent(String origin, String name, Bundle params);

    /** Null when the origin cannot take this listener. */
    Handle registerListener(String origin, AnalyticsConnectorListener listener);

    interface AnalyticsConnectorListener {
        void onMessage(int id, Bundle extras);
    }

    interface Handle {
    }
}
