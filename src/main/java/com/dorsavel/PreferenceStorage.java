/*
 * Delegates to RecorderPF.getPreference, which reads the preferences file, not the rms store.
 */
package com.dorsavel;

import android.content.Context;

/**
 * Reads the preferences RecorderPF writes, from any context (a service too).
 */
public class PreferenceStorage {
    /**
     * The value, or null when it was never set.
     */
    public static String getValue(Context context, String key) {
        return RecorderPF.getPreference(context, key);
    }
}
