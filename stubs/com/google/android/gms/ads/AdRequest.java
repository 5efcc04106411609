// Stand-in for the Google Mobile Ads SDK's AdRequest class (ad service, not rebuilt here): only the members this project calls.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
