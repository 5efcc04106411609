// Stand-in for the closed ironSource ad-quality SDK's internal DeltaCipherState class (not rebuilt here): only the members this project calls.
package com.ironsource.adqualitysdk.sdk.bridge;

final class DeltaCipherState {
    static int counter;
    static char current;
    static int index;
    static int key;
    static final Object lock = new Object();
    static char previous;
}
