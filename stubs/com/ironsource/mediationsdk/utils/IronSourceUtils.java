// Stand-in for the ironSource mediation SDK's IronSourceUtils class (ad service, not rebuilt here): only the members this project calls.
package com.ironsource.mediationsdk.utils;

public class IronSourceUtils {
    public static String getSDKVersion() {
        // Fixed here, whereas the real SDK returns its own version string.
        return "0";
    }
}
