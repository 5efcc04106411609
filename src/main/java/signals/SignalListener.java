/*
 * Callback pair for a signal request: onQueryReady carries the ad id and query, and onFailure
 * carries an error text.
 */
package signals;

/**
 * Told how one signal request ended: its query string, or why there is none.
 */
public interface SignalListener {
    void onQueryReady(String adId, String query, Object queryInfo);

    void onFailure(String error);
}
