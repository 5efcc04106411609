// Stand-in for the Ogury (Presage) SDK's PresageSdk class (ad service, not rebuilt here): only the members this project calls.
package io.presage.common;

public class PresageSdk {
    public static String getAdsSdkVersion() {
        // Always "0", where the SDK reports its own version.
        return "0";
    }
}
