// Stand-in for the ironSource mediation SDK's AdInfo class (ad service, not rebuilt here): only the members this project calls.
package com.ironsource.mediationsdk.adunit.adapter.utility;

public class AdInfo {
}
