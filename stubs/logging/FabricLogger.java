// Stand-in for the crash reporter's logger (Firebase Crashlytics, not rebuilt here): lines go to logcat.
package logging;

import android.util.Log;

public class FabricLogger {
    private static final String TAG = "Crashlytics";
    private static final FabricLogger LOGGER = new FabricLogger();

    public static FabricLogger getLogger() {
        return LOGGER;
    }

    /**
     * Always writes to logcat, while the Crashlytics logger first checks the log level.
     */
    public void debug(String message) {
        Log.d(TAG, message);
    }

    public void info(String message) {
        Log.i(TAG, message);
    }

    public void warn(String message) {
        Log.w(TAG, message);
    }

    public void warning(String message) {
        Log.w(TAG, message);
    }
}
