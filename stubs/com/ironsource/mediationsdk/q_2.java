// Stand-in for the ironSource mediation SDK's internal rewarded event dispatcher (ad service, not rebuilt here): events end here.
package com.ironsource.mediationsdk;

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;

public class q_2 {
    private static final q_2 INSTANCE = new q_2();

    public static q_2 a() {
        return INSTANCE;
    }

    public void a(AdInfo adInfo, boolean isAvailable) {
    }

    public void b(AdInfo adInfo) {
    }

    public void c(AdInfo adInfo) {
    }

    public void d(AdInfo adInfo) {
    }

    public void e(AdInfo adInfo) {
    }
}
