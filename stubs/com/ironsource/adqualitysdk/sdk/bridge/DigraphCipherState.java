// Stand-in for the closed ironSource ad-quality SDK's internal DigraphCipherState class (not rebuilt here): only the members this project calls.
package com.ironsource.adqualitysdk.sdk.bridge;

final class DigraphCipherState {
    static final Object LOCK = new Object();
    static int first;
    static int firstColumn;
    static int firstRow;
    static int index;
    static int second;
    static int secondColumn;
    static int secondRow;
}
