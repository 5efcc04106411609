// Stand-in for the closed ironSource ad-quality SDK's internal SdkLogger class (not rebuilt here): only the members this project calls.
package com.ironsource.adqualitysdk.sdk.bridge;

final class SdkLogger {
    static void error(String tag, String message, Throwable throwable) {
        android.util.Log.e(tag, message, throwable);
    }
}
