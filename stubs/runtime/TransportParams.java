// Stand-in for one event of Google's data transport runtime (telemetry upload, not rebuilt here).
package runtime;

public class TransportParams {
}
