// Stand-in for the closed ironSource ad-quality SDK's internal ErrorLogger class (not rebuilt here): only the members this project calls.
package com.ironsource.adqualitysdk.sdk.bridge;

final class ErrorLogger {
    private static final String TAG = "AdQuality";

    static void reportError(String tag, String message, Throwable throwable, boolean send) {
        android.util.Log.e(TAG, tag + " " + message, throwable);
    }

    static void reportError(String tag, String message, Throwable throwable, boolean send, boolean once, boolean fatal) {
        android.util.Log.e(TAG, tag + " " + message, throwable);
    }

    static void reportError(String tag, String message, String id, Throwable throwable) {
        android.util.Log.e(TAG, tag + " " + message + " " + id, throwable);
    }

    static void reportError(String tag, String message, String id, Throwable throwable, org.json.JSONObject extra, boolean send) {
        android.util.Log.e(TAG, tag + " " + message + " " + id + " " + extra, throwable);
    }

    static void logDebug(String tag, String message, String key, String value) {
        android.util.Log.d(TAG, tag + " " + message + " " + key + " " + value);
    }

    static org.json.JSONObject describe(Throwable throwable) {
        org.json.JSONObject json = new org.json.JSONObject();
        try {
            json.put("error", String.valueOf(throwable));
        } catch (org.json.JSONException ignored) {
        }
        return json;
    }
}
