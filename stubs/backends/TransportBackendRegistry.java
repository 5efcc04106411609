// Stand-in for the backend registry of Google's data transport runtime (telemetry upload, not rebuilt here).
package backends;

public interface TransportBackendRegistry {
    /** Null when no backend has that name. */
    TransportBackend get(String backendName);
}
