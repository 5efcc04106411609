// Stand-in for the closed ironSource ad-quality SDK's internal KeystreamCipherState class (not rebuilt here): only the members this project calls.
package com.ironsource.adqualitysdk.sdk.bridge;

final class KeystreamCipherState {
    static final Object LOCK = new Object();
    static int index;
    static int value;
}
