// Stand-in for the Yahoo Ads SDK's YASPlacement class (ad service, not rebuilt here): only the members this project calls.
package com.yahoo.ads.support;

public class YASPlacement {
    /**
     * Always null here; the Yahoo Ads SDK returns the creative info of the loaded ad.
     */
    public com.yahoo.ads.CreativeInfo getCreativeInfo() {
        return null;
    }
}
