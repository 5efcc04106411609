// Stand-in for the closed ironSource ad-quality SDK's internal CipherState3 class (not rebuilt here): only the members this project calls.
package com.ironsource.adqualitysdk.sdk.bridge;

final class CipherState3 {
    static final Object LOCK = new Object();
    static int counter;
    static int value;
}
