// Stand-in for the closed ironSource ad-quality SDK's internal DecodeStateA class (not rebuilt here): only the members this project calls.
package com.ironsource.adqualitysdk.sdk.bridge;

final class DecodeStateA {
    static int index;
    static int key;
    static final Object lock = new Object();

    static char[] prepare(long key, char[] src, int bit) {
        return src;
    }
}
