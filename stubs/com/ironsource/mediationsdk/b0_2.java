// Stand-in for the ironSource mediation SDK's internal banner event dispatcher (ad service, not rebuilt here): events end here.
package com.ironsource.mediationsdk;

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;

public class b0_2 {
    private static final b0_2 INSTANCE = new b0_2();

    public static b0_2 a() {
        return INSTANCE;
    }

    public void a(IronSourceError error, AdInfo adInfo) {
    }

    public void b(AdInfo adInfo) {
    }

    public void c(AdInfo adInfo) {
    }

    public void d(AdInfo adInfo) {
    }

    public void e(AdInfo adInfo) {
    }

    public void f(AdInfo adInfo) {
    }
}
