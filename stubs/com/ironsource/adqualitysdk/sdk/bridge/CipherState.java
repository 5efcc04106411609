// Stand-in for the closed ironSource ad-quality SDK's internal CipherState class (not rebuilt here): only the members this project calls.
package com.ironsource.adqualitysdk.sdk.bridge;

final class CipherState {
    static int current;
    static int index;
    static int left;
    static final Object lock = new Object();
    static int right;
    static int value;

    static void expand(int[] key) {
    }

    static int mix(int x) {
        return x;
    }

    static void permuteKey(int[] key) {
    }

    static int round(int x) {
        return x;
    }
}
