// Stand-in for the clock of Google's data transport runtime (telemetry upload, not rebuilt here).
package config;

public interface SettingsParams {
}
