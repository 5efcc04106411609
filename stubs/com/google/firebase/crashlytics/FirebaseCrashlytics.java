// Stand-in for Firebase Crashlytics (crash-report service, not rebuilt here): nothing is sent.
package com.google.firebase.crashlytics;

public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics instance = new FirebaseCrashlytics();

    private FirebaseCrashlytics() {
    }

    /** getInstance */
    public static FirebaseCrashlytics b() {
        return instance;
    }

    /** sendUnsentReports */
    public void a() {
    }

    public void setCrashlyticsCollectionEnabled(boolean enabled) {
    }

    public void setCustomKey(String key, String value) {
    }
}
