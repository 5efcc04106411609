// Stand-in for the Verizon Ads SDK's VASAds class (ad service, not rebuilt here): only the members this project calls.
package com.verizon.ads;

public class VASAds {
    /**
     * Always null here; the Verizon Ads SDK returns the site id set when it was initialized.
     */
    public static String getSiteId() {
        return null;
    }
}
