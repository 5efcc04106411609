// Stand-in for WorkManager's androidx.work.Logger: tags and debug lines to logcat.
package androidx.work;

import android.util.Log;

public class Logger {
    private static final Logger INSTANCE = new Logger();

    public static Logger get() {
        return INSTANCE;
    }

    /**
     * "WM-" and the tag, cut so the whole fits logcat's 23 characters.
     */
    public static String tagWithPrefix(String tag) {
        return "WM-" + (tag.length() > 20 ? tag.substring(0, 20) : tag);
    }

    /** A debug line. */
    public void a(String tag, String message) {
        Log.d(tag, message);
    }
}
