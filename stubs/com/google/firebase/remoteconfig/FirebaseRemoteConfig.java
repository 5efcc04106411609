// Stand-in for Firebase Remote Config (config service, not rebuilt here): no value comes from a server; a fetch activates nothing.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;

import remoteconfig.FirebaseRemoteConfigSettings;

public class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig instance = new FirebaseRemoteConfig();

    private FirebaseRemoteConfig() {
    }

    /** getInstance */
    public static FirebaseRemoteConfig k() {
        return instance;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        return new Task<>(null, null);
    }

    /**
     * The resource is ignored, so j gives false and m gives "" for every key, whereas Firebase
     * falls back to the XML defaults.
     */
    public Task<Void> setDefaultsAsync(int xmlResourceId) {
        return new Task<>(null, null);
    }

    /** fetchAndActivate: nothing new is activated */
    public Task<Boolean> i() {
        return new Task<>(false, null);
    }

    /** activate */
    public Task<Boolean> g() {
        return new Task<>(false, null);
    }

    /** getBoolean */
    public boolean j(String key) {
        return false;
    }

    /** getString */
    public String m(String key) {
        return "";
    }
}
