// Stand-in for the closed ironSource ad-quality SDK's internal DecodeState3 class (not rebuilt here): only the members this project calls.
package com.ironsource.adqualitysdk.sdk.bridge;

final class DecodeState3 {
    static int index;
    static final Object lock = new Object();
}
