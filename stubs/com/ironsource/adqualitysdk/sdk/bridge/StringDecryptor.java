// Stand-in for the closed ironSource ad-quality SDK's internal StringDecryptor class (not rebuilt here): only the members this project calls.
package com.ironsource.adqualitysdk.sdk.bridge;

final class StringDecryptor {
    static final Object LOCK = new Object();
    static int index;
    static final Object lock = new Object();
    static int position;
    static int shift;
    static int step;
    static int temp;

    static char[] prepare(long key, char[] src, int bit) {
        return src;
    }

    static char[] transform(long key, char[] src, int bit) {
        return src;
    }
}
