// Stand-in for the closed ironSource ad-quality SDK's internal PairCipherState class (not rebuilt here): only the members this project calls.
package com.ironsource.adqualitysdk.sdk.bridge;

final class PairCipherState {
    static int index;
    static final Object lock = new Object();
}
