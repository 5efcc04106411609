// Stand-in for the ironSource mediation SDK's IronSourceBannerLayout class (ad service, not rebuilt here): only the members this project calls.
package com.ironsource.mediationsdk;

public class IronSourceBannerLayout {
    public String getPlacementName() {
        // Always null here, unlike the real layout's placement name.
        return null;
    }
}
