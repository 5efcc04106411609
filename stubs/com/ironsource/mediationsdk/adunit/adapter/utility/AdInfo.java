// Stand-in for the ironSource mediation SDK's AdInfo class (ad service, not rebuilt here): only the members this project calls.
package com.ironsource.mediationsdk.adunit.adapter.utility;

public class AdInfo {

    /**
     * Every getter here gives null, while the real AdInfo reports the served ad's values.
     */
    public String getAdUnit() {
        return null;
    }

    public String getAdNetwork() {
        return null;
    }

    public String getAuctionId() {
        return null;
    }

    public String getAb() {
        return null;
    }

    public String getCountry() {
        return null;
    }

    public String getInstanceId() {
        return null;
    }

    public String getInstanceName() {
        return null;
    }

    public String getSegmentName() {
        return null;
    }

    public String getEncryptedCPM() {
        return null;
    }

    public String getPrecision() {
        return null;
    }

    public Double getRevenue() {
        return null;
    }
}
