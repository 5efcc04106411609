// Stand-in for the closed ironSource ad-quality SDK's internal DeviceInfoProvider class (not rebuilt here): only the members this project calls.
package com.ironsource.adqualitysdk.sdk.bridge;

final class DeviceInfoProvider {
    static AppInfo getAppInfo() {
        return null;
    }

    static String getPackageName() {
        return null;
    }

    static java.util.List getContext() {
        return new java.util.ArrayList();
    }
}
