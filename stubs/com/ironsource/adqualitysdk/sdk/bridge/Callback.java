// Stand-in for the closed ironSource ad-quality SDK's internal Callback class (not rebuilt here): only the members this project calls.
package com.ironsource.adqualitysdk.sdk.bridge;

final class Callback {
    static final Object LOCK = new Object();
    static int index;
    static int left;
    static int right;

    static void expandKeys(int[] key) {
    }

    static int mix(int x) {
        return x;
    }
}
