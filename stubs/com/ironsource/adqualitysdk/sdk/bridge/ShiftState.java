// Stand-in for the closed ironSource ad-quality SDK's internal ShiftState class (not rebuilt here): only the members this project calls.
package com.ironsource.adqualitysdk.sdk.bridge;

final class ShiftState {
    static final Object LOCK = new Object();
    static int current;
    static int index;
    static final Object lock = new Object();
    static int offset;
    static int rotation;
    static int value;
}
