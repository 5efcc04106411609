// Stand-in for the closed ironSource ad-quality SDK's internal Logger2 class (not rebuilt here): only the members this project calls.
package com.ironsource.adqualitysdk.sdk.bridge;

final class Logger2 {
    static void log(String tag, String message) {
        android.util.Log.d(tag, message);
    }

    static void log(String tag, String message, Throwable throwable) {
        android.util.Log.d(tag, message, throwable);
    }

    static void log(String tag, String message, Object payload) {
        android.util.Log.d(tag, message + " " + payload);
    }

    static void logDebug(String tag, String message) {
        android.util.Log.d(tag, message);
    }

    static void logInfo(String tag, String message) {
        android.util.Log.i(tag, message);
    }
}
