/*
 * Returns a new Google Mobile Ads AdRequest with no options set on each call.
 */
package requests;

import com.google.android.gms.ads.AdRequest;

/**
 * Builds the ad request a signal is generated for.
 */
public class AdRequestProvider {
    public AdRequest createRequest() {
        return new AdRequest.Builder().build();
    }
}
