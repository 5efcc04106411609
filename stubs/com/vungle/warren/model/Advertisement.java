// Stand-in for the Vungle SDK's Advertisement class (ad service, not rebuilt here): only the members this project calls.
package com.vungle.warren.model;

public class Advertisement {
    /**
     * This stub gives an empty map, and null campaign and market id; the Vungle SDK reads them
     * from the ad.
     */
    public java.util.Map<String, String> getDownloadableUrls() {
        return new java.util.HashMap<>();
    }

    public String getCampaign() {
        return null;
    }

    public String getAdMarketId() {
        return null;
    }
}
