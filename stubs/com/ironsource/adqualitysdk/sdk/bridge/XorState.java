// Stand-in for the closed ironSource ad-quality SDK's internal XorState class (not rebuilt here): only the members this project calls.
package com.ironsource.adqualitysdk.sdk.bridge;

final class XorState {
    static final Object LOCK = new Object();
    static int index;
    static int key;
    static final Object lock = new Object();
}
