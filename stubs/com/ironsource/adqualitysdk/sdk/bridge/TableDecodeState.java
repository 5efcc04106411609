// Stand-in for the closed ironSource ad-quality SDK's internal TableDecodeState class (not rebuilt here): only the members this project calls.
package com.ironsource.adqualitysdk.sdk.bridge;

final class TableDecodeState {
    static int counter;
    static char current;
    static int index;
    static int key;
    static int length;
    static final Object lock = new Object();
    static int position;
    static int previous;
}
