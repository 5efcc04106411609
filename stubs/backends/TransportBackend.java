// Stand-in for an upload backend of Google's data transport runtime (telemetry upload, not rebuilt here).
package backends;

import runtime.TransportParams;

public interface TransportBackend {
    /** The event as this backend sends it. */
    TransportParams transform(TransportParams event);
}
