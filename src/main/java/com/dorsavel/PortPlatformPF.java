/*
 * Reports fixed port traits and device identity from android.os.Build and the secure settings, and
 * holds an OpenUDID string set from outside through setOpenUDID.
 */
package com.dorsavel;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.dorsavel.common.PortCM;
import com.dorsavel.common.StringCM;

/**
 * The Android port's traits and the device's identity.
 */
public class PortPlatformPF {
    private static String openUDID = "";

    /**
     * Sets the port's traits in PortCM at start: Android, drawn with OpenGL.
     */
    public static void init() {
        // Call before any code reads the two PortCM flags, which only this sets.
        PortCM.IS_ANDROID = true;
        PortCM.IS_OPENGL = true;
    }

    public static int getLevelAPI() {
        return Build.VERSION.SDK_INT;
    }

    public static String getAndroidVersionCode() {
        // Both this and getOSVersion return the user-visible release string, not the integer
        // SDK_INT.
        return Build.VERSION.RELEASE;
    }

    public static String getOSVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    /**
     * CanvasPF keeps its GL context, and so its textures, over a pause.
     */
    public static boolean isSaveTextures() {
        return true;
    }

    /**
     * The device's number: its Android id read as a positive number, 0 when there is none.
     */
    public static long getIMEI_OLD(Context context) {
        try {
            // The id is parsed as unsigned hex and its top bit cleared, so ffffffffffffffff gives
            // Long.MAX_VALUE; a missing or non-hex id raises NumberFormatException and yields 0.
            return Long.parseUnsignedLong(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID), 16) & Long.MAX_VALUE;
        } catch (RuntimeException e) {
            return 0;
        }
    }

    public static void setOpenUDID(String udid) {
        openUDID = udid;
    }

    public static StringCM getOpenUDID() {
        return StringCM.valueOfC(openUDID);
    }

    /**
     * Game Center is iOS's; Android has no id there.
     */
    public static StringCM getGameCenterID() {
        return StringCM.valueOfC("");
    }
}
