// Stand-in for the upload scheduling settings of Google's data transport runtime (telemetry upload, not rebuilt here).
package jobs;

public class Settings {
}
