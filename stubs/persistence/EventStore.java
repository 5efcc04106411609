// Stand-in for the event store of Google's data transport runtime (telemetry upload, not rebuilt here).
package persistence;

import runtime.TransportParams;
import runtime.TransportRequest;

public interface EventStore {
    void store(TransportRequest request, TransportParams event);
}
