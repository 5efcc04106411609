// Stand-in for the ironSource mediation SDK's native ad data (ad service, not rebuilt here).
package com.ironsource.mediationsdk.ads.nativead;

public abstract class AdapterNativeAdData {
}
