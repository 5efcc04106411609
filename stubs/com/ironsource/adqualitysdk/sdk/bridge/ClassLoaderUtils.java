// Stand-in for the closed ironSource ad-quality SDK's internal ClassLoaderUtils class (not rebuilt here): only the members this project calls.
package com.ironsource.adqualitysdk.sdk.bridge;

final class ClassLoaderUtils {
    static String load(String value, String key) {
        return value;
    }
}
