// Stand-in for the closed ironSource ad-quality SDK's internal BitDecoderState class (not rebuilt here): only the members this project calls.
package com.ironsource.adqualitysdk.sdk.bridge;

final class BitDecoderState {
    static int index;
    static final Object lock = new Object();
}
