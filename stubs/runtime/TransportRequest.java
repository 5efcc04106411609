// Stand-in for the transport context of Google's data transport runtime (telemetry upload, not rebuilt here): which backend an event goes to.
package runtime;

public class TransportRequest {
    private final String backendId;

    public TransportRequest(String backendId) {
        this.backendId = backendId;
    }

    public String getBackendId() {
        return backendId;
    }
}
