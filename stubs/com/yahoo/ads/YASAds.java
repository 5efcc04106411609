// Stand-in for the Yahoo Ads SDK's YASAds class (ad service, not rebuilt here): only the members this project calls.
package com.yahoo.ads;

public class YASAds {
    /**
     * Gives a version of "0" and a null site id here; the Yahoo Ads SDK reports its real values.
     */
    public static SDKInfo getSDKInfo() {
        return new SDKInfo();
    }

    public static String getSiteId() {
        return null;
    }
}
