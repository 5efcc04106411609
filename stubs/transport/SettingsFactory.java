// Stand-in for the scheduling settings module of Google's data transport runtime (telemetry upload, not rebuilt here).
package transport;

import config.SettingsParams;
import jobs.Settings;

public class SettingsFactory {
    public static Settings create(SettingsParams clock) {
        // Ignores its argument and returns empty settings.
        return new Settings();
    }
}
