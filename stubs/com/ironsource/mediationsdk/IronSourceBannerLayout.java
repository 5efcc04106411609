// Stand-in for the ironSource mediation SDK's IronSourceBannerLayout class (ad service, not rebuilt here): only the members this project calls.
package com.ironsource.mediationsdk;

public class IronSourceBannerLayout extends android.widget.FrameLayout {
    public IronSourceBannerLayout(android.content.Context context) {
        super(context);
    }

    public String getPlacementName() {
        return null;
    }
}
