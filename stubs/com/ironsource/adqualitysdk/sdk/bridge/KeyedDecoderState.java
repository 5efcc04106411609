// Stand-in for the closed ironSource ad-quality SDK's internal KeyedDecoderState class (not rebuilt here): only the members this project calls.
package com.ironsource.adqualitysdk.sdk.bridge;

final class KeyedDecoderState {
    static int index;
    static final Object lock = new Object();
    static int offset;

    static char[] prepare(long key, char[] src, int bit) {
        return src;
    }
}
