// Stand-in for the ironSource mediation SDK's ISBannerSize class (ad service, not rebuilt here): only the members this project calls.
package com.ironsource.mediationsdk;

public class ISBannerSize {
}
