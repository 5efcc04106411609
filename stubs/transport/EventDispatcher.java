// Stand-in for the scheduler type of Google's data transport runtime (telemetry upload, not rebuilt here).
package transport;

import callback.TransportCallback;
import runtime.TransportParams;
import runtime.TransportRequest;

public interface EventDispatcher {
    void send(TransportRequest request, TransportParams event, TransportCallback callback);
}
