// Stand-in for the closed ironSource ad-quality SDK's internal KeyValueStore class (not rebuilt here): only the members this project calls.
package com.ironsource.adqualitysdk.sdk.bridge;

final class KeyValueStore {
    private final android.content.SharedPreferences preferences;
    private final String group;

    KeyValueStore(android.content.Context context, String name, String group) {
        this.preferences = context.getSharedPreferences(name, android.content.Context.MODE_PRIVATE);
        this.group = group;
    }

    String getString(String key) {
        return preferences.getString(group + key, null);
    }

    void putString(String key, String value) {
        preferences.edit().putString(group + key, value).apply();
    }

    int getInt(String key) {
        return preferences.getInt(group + key, 0);
    }

    void remove(String key) {
        preferences.edit().remove(group + key).apply();
    }

    java.util.HashMap<String, String> getEntries(String prefix, int mode) {
        java.util.HashMap<String, String> entries = new java.util.HashMap<>();
        for (java.util.Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
            if (entry.getKey().startsWith(group + prefix)) {
                entries.put(entry.getKey().substring(group.length()), String.valueOf(entry.getValue()));
            }
        }
        return entries;
    }
}
