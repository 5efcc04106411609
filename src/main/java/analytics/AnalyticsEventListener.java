/*
 * Declares the callback through which a named analytics event and its extras are delivered.
 */
package analytics;

import android.os.Bundle;

public interface AnalyticsEventListener {
    void onEvent(String name, Bundle extras);
}
