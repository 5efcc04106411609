// Stand-in for the ironSource ad-quality SDK's IronSourceAdQuality class (ad service, not rebuilt here): only the members this project calls.
package com.ironsource.adqualitysdk.sdk;

public class IronSourceAdQuality {
    public static String getSDKVersion() {
        // This stub fixes the value at "0", whereas the SDK returns its own version.
        return "0";
    }
}
