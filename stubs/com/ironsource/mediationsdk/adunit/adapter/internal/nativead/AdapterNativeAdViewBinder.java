// Stand-in for the ironSource mediation SDK's native ad view binder (ad service, not rebuilt here).
package com.ironsource.mediationsdk.adunit.adapter.internal.nativead;

public abstract class AdapterNativeAdViewBinder {
}
