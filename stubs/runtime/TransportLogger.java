// Stand-in for Google's data transport runtime class (telemetry upload, not rebuilt here), whose name the scheduler logs under.
package runtime;

public class TransportLogger {
}
