// Stand-in for the schedule callback of Google's data transport runtime (telemetry upload, not rebuilt here).
package callback;

public interface TransportCallback {
    /** Null when the event was scheduled. */
    void complete(Exception error);
}
