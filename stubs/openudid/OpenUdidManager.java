// Stand-in for the OpenUDID library: a small working replacement giving a stable device id, kept in the app's preferences.
package openudid;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.security.SecureRandom;

public class OpenUdidManager {
    private static volatile String openUDID;

    /** Reads the id kept on the device, or makes one (the Android id, else a random 64-bit value) and keeps it. */
    public static void sync(Context context) {
        // Keeps the id for this app only and sets it at once, while the OpenUDID library shares
        // one id among apps and sets it asynchronously.
        SharedPreferences prefs = context.getSharedPreferences("openudid_prefs", Context.MODE_PRIVATE);
        String id = prefs.getString("openudid", null);
        if (id == null) {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (id == null || id.length() < 15) {
                id = String.format("%016x", new SecureRandom().nextLong());
            }
            prefs.edit().putString("openudid", id).commit();
        }
        openUDID = id;
    }

    public static boolean isInitialized() {
        return openUDID != null;
    }

    public static String getOpenUDID() {
        return openUDID;
    }
}
