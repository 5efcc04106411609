// Stand-in for the closed ironSource ad-quality SDK's internal DecodeState2 class (not rebuilt here): only the members this project calls.
package com.ironsource.adqualitysdk.sdk.bridge;

final class DecodeState2 {
    static final Object LOCK = new Object();
    static int c1;
    static int c2;
    static int ch1;
    static int ch2;
    static int charA;
    static int charB;
    static int col1;
    static int col2;
    static int colA;
    static int colB;
    static int current;
    static int index;
    static final Object lock = new Object();
    static int offset;
    static int quot1;
    static int quot2;
    static int rem1;
    static int rem2;
    static int row1;
    static int row2;
    static int rowA;
    static int rowB;
    static int shift;
}
