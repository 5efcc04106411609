/*
 * Returns the first-seen instance for each distinct string, kept in a static map whose entries are
 * never removed.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.HashMap;
import java.util.Map;

public final class StringPool {

    private static Map cache = new HashMap();

    public static String intern(String key) {
        String value = (String) cache.get(key);
        if (value == null) {
            cache.put(key, key);
        } else {
            key = value;
        }
        return key;
    }
}
