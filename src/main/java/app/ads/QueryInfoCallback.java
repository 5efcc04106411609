/*
 * Adapts the QueryInfo generation callback to a SignalListener, tagging a successful result with
 * the ad id given at construction.
 */
package app.ads;

import com.google.android.gms.ads.query.QueryInfo;
import com.google.android.gms.ads.query.QueryInfoGenerationCallback;

import signals.SignalListener;

public class QueryInfoCallback extends QueryInfoGenerationCallback {
    private SignalListener callback;
    private String adId;

    public QueryInfoCallback(String adId, SignalListener callback) {
        this.adId = adId;
        this.callback = callback;
    }

    @Override
    public void onFailure(String error) {
        callback.onFailure(error);
    }

    @Override
    public void onSuccess(QueryInfo queryInfo) {
        // The stored id is passed along with the query string and the full QueryInfo object.
        callback.onQueryReady(adId,queryInfo.getQuery(),queryInfo);
    }
}
