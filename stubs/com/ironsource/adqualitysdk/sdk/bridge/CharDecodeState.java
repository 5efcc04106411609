// Stand-in for the closed ironSource ad-quality SDK's internal CharDecodeState class (not rebuilt here): only the members this project calls.
package com.ironsource.adqualitysdk.sdk.bridge;

final class CharDecodeState {
    static int charA;
    static int charB;
    static int colA;
    static int colB;
    static int first;
    static int index;
    static final Object lock = new Object();
    static int rowA;
    static int rowB;
    static int second;
}
