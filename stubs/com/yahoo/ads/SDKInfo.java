// Stand-in for the Yahoo Ads SDK's SDKInfo class (ad service, not rebuilt here): only the members this project calls.
package com.yahoo.ads;

public class SDKInfo {
    /**
     * A fixed "0" in this stub; the Yahoo Ads SDK reports its own version.
     */
    public String version = "0";
}
