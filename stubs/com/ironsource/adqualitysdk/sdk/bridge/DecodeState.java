// Stand-in for the closed ironSource ad-quality SDK's internal DecodeState class (not rebuilt here): only the members this project calls.
package com.ironsource.adqualitysdk.sdk.bridge;

final class DecodeState {
    static final Object LOCK = new Object();
    static int current;
    static int index;
    static int length;
    static final Object lock = new Object();
    static int position;
    static int shift;
}
