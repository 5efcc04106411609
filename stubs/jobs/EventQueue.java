// Stand-in for the upload job scheduler of Google's data transport runtime (telemetry upload, not rebuilt here).
package jobs;

import runtime.TransportRequest;

public interface EventQueue {
    void enqueue(TransportRequest request, int attemptNumber);
}
