// Stand-in for the Google Mobile Ads SDK's LoadAdError class (ad service, not rebuilt here): only the members this project calls.
package com.google.android.gms.ads;

public class LoadAdError {
    private final int code;
    private final String message;

    public LoadAdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        // The SDK's LoadAdError gives a JSON description instead of this short form.
        return "LoadAdError " + code + ": " + message;
    }
}
