/*
 * Collects signal queries by ad id, plus the latest error. Every method locks the instance. A
 * repeated ad id replaces the earlier query, a new error replaces the old one, and getSignals
 * returns a copy the caller may change freely.
 */
package signals;

import java.util.HashMap;
import java.util.Map;

/**
 * The signals gathered so far, by ad id, and the last error.
 */
public class XorState {
    private final Map<String, String> signals = new HashMap<>();
    private String errorMessage;

    public synchronized void addSignal(String adId, String query) {
        signals.put(adId, query);
    }

    public synchronized Map<String, String> getSignals() {
        return new HashMap<>(signals);
    }

    public synchronized void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public synchronized String getErrorMessage() {
        return errorMessage;
    }
}
