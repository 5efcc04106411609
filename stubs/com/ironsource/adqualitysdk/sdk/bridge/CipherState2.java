// Stand-in for the closed ironSource ad-quality SDK's internal CipherState2 class (not rebuilt here): only the members this project calls.
package com.ironsource.adqualitysdk.sdk.bridge;

final class CipherState2 {
    static int index;
    static final Object lock = new Object();
}
