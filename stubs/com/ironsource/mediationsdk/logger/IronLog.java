// Stand-in for the ironSource mediation SDK's IronLog (ad service, not rebuilt here): lines go to logcat.
package com.ironsource.mediationsdk.logger;

import android.util.Log;

public enum IronLog {
    INTERNAL;

    public void warning(String message) {
        Log.w("IronSource", name() + ": " + message);
    }
}
