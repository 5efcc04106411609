/*
 * Wraps android.util.Log under one tag at four levels, adds a non-throwing assertion, and reports
 * storage figures from StatFs on the data directory.
 */
package com.dorsavel;

import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import com.dorsavel.common.StringCM;

/**
 * The game's debug log (Android's log, tag "Pfp") and device memory figures.
 */
public class DebugPF {
    private static final String TAG = "Pfp";

    public static void trace(String message) {
        Log.d(TAG, message);
    }

    public static void log(StringCM message) {
        // String.valueOf turns a null message into the text null rather than failing.
        Log.i(TAG, String.valueOf(message));
    }

    public static void warning(StringCM message) {
        Log.w(TAG, String.valueOf(message));
    }

    public static void logEx(Throwable e) {
        // The throwable is passed so the log also records its stack trace.
        Log.e(TAG, e.toString(), e);
    }

    /**
     * Logs the message as an error when the condition does not hold.
     */
    public static void assertMsg(StringCM message, boolean condition) {
        if (!condition) {
            // The AssertionError is only built to carry a stack trace into the log; nothing is
            // thrown.
            Log.e(TAG, String.valueOf(message), new AssertionError(message));
        }
    }

    /**
     * Marks an error in the log, where a console port sounds a beep.
     */
    public static void beep() {
        Log.w(TAG, "beep");
    }

    /**
     * The log is the system's: nothing stays open to close.
     */
    public static void close() {
    }

    public static void gc() {
        // Only a hint: the runtime may skip the collection.
        System.gc();
    }

    /**
     * Free space of the internal storage, as "<n>MB".
     */
    public static StringCM getAvailableInternalMemorySize() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        // Integer division rounds down: 1572864 free bytes print as 1MB.
        return StringCM.valueOfC(stat.getAvailableBytes() / 1048576 + "MB");
    }

    public static StringCM getTotalInternalMemorySize() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        return StringCM.valueOfC(stat.getTotalBytes() / 1048576 + "MB");
    }
}
