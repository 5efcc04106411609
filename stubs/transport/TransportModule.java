// Stand-in for the scheduling module of Google's data transport runtime (telemetry upload, not rebuilt here): no upload, queued events are logged.
package transport;

import android.content.Context;
import android.util.Log;

import config.SettingsParams;
import jobs.EventQueue;
import jobs.Settings;
import persistence.EventStore;

public class TransportModule {
    public static EventQueue provideService(Context context, EventStore store, Settings settings, SettingsParams clock) {
        // Only logs, while the real scheduler queues an upload job.
        return (request, attempt) -> Log.d("Transport", "Upload for " + request.getBackendId() + " not sent (attempt " + attempt + ")");
    }
}
