// Stand-in for the closed ironSource ad-quality SDK's internal EventLogger class (not rebuilt here): only the members this project calls.
package com.ironsource.adqualitysdk.sdk.bridge;

final class EventLogger {
    static void log(String tag, String message) {
        android.util.Log.d(tag, message);
    }

    static void logEvent(String tag, String message) {
        android.util.Log.d(tag, message);
    }

    static void logInfo(String tag, String message) {
        android.util.Log.i(tag, message);
    }

    static void logWarning(String tag, String message) {
        android.util.Log.w(tag, message);
    }

    static void logError(String tag, String message) {
        android.util.Log.e(tag, message);
    }

    static void logMessage(String tag, String message) {
        android.util.Log.d(tag, message);
    }

    static void logValue(String tag, String message) {
        android.util.Log.d(tag, message);
    }

    static void logEntry(String tag, String message) {
        android.util.Log.d(tag, message);
    }

    static void logException(String tag, String message, Throwable throwable) {
        android.util.Log.e(tag, message, throwable);
    }
}
