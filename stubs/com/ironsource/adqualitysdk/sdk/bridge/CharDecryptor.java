// Stand-in for the closed ironSource ad-quality SDK's internal CharDecryptor class (not rebuilt here): only the members this project calls.
package com.ironsource.adqualitysdk.sdk.bridge;

final class CharDecryptor {
    static final Object LOCK = new Object();
    static int index;
    static int keyChar;
    static int lastChar;
    static char lastValue;
    static final Object lock = new Object();
    static int value;
}
