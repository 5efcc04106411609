// Stand-in for the Google Mobile Ads SDK's QueryInfo (ad service, not rebuilt here): no ad service, so generation always fails.
package com.google.android.gms.ads.query;

import android.content.Context;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;

public class QueryInfo {
    private final String query;

    public QueryInfo(String query) {
        this.query = query;
    }

    public String getQuery() {
        return query;
    }

    public static void generate(Context context, AdFormat format, AdRequest request, QueryInfoGenerationCallback callback) {
        // The callback runs before generate returns, whereas the SDK answers later.
        callback.onFailure("Google Mobile Ads is not available: no " + format + " query info");
    }
}
