// Stand-in for the closed ironSource ad-quality SDK's internal BlockDecoder class (not rebuilt here): only the members this project calls.
package com.ironsource.adqualitysdk.sdk.bridge;

final class BlockDecoder {
    static int index;
    static int left;
    static final Object lock = new Object();
    static int right;

    static int round(int x) {
        return x;
    }

    static void updateKey(int[] key) {
    }
}
