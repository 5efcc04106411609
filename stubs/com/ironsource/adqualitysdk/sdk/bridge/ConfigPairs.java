// Stand-in for the closed ironSource ad-quality SDK's internal ConfigPairs class (not rebuilt here): only the members this project calls.
package com.ironsource.adqualitysdk.sdk.bridge;

public class ConfigPairs {
    public static final class StringPair {
        private final String first;
        private final String second;

        public StringPair(String first, String second) {
            this.first = first;
            this.second = second;
        }
    }
}
