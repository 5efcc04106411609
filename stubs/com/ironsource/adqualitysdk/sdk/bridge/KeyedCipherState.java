// Stand-in for the closed ironSource ad-quality SDK's internal KeyedCipherState class (not rebuilt here): only the members this project calls.
package com.ironsource.adqualitysdk.sdk.bridge;

final class KeyedCipherState {
    static int index;
    static int lastChar;
    static final Object lock = new Object();
    static int offset;

    static char[] prepare(long key, char[] src, int bit) {
        return src;
    }
}
