// Stand-in for the Yahoo Ads SDK's CreativeInfo class (ad service, not rebuilt here): only the members this project calls.
package com.yahoo.ads;

public class CreativeInfo {
    /**
     * Both getters always give null in this stub; the Yahoo Ads SDK returns the creative's id and
     * demand source.
     */
    public String getCreativeId() {
        return null;
    }

    public String getDemandSource() {
        return null;
    }
}
