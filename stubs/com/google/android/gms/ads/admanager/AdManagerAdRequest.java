// Stand-in for the Google Mobile Ads SDK's AdManagerAdRequest class (ad service, not rebuilt here): only the members this project calls.
package com.google.android.gms.ads.admanager;

import com.google.android.gms.ads.AdRequest;

public class AdManagerAdRequest extends AdRequest {
    public static class Builder {
        public AdManagerAdRequest build() {
            return new AdManagerAdRequest();
        }
    }
}
