// Stand-in for the Google Mobile Ads SDK's QueryInfoGenerationCallback (ad service, not rebuilt here).
package com.google.android.gms.ads.query;

public abstract class QueryInfoGenerationCallback {
    public void onSuccess(QueryInfo queryInfo) {
    }

    public void onFailure(String error) {
    }
}
