// Stand-in for the ironSource mediation SDK's internal ad unit event dispatcher (ad service, not rebuilt here): events end here.
package com.ironsource.mediationsdk;

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;

public class y0_2 {
    private static final y0_2 INSTANCE = new y0_2();

    public static y0_2 a() {
        return INSTANCE;
    }

    public void b() {
    }

    public void c() {
    }

    public void b(AdInfo adInfo) {
    }

    public void c(AdInfo adInfo) {
    }

    public void d(AdInfo adInfo) {
    }

    public void a(IronSourceError error, AdInfo adInfo) {
    }

    public void a(Placement placement, AdInfo adInfo) {
    }

    public void b(Placement placement, AdInfo adInfo) {
    }

    public void a(boolean isReady, AdInfo adInfo) {
    }
}
