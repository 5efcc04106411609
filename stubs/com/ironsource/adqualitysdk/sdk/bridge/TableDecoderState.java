// Stand-in for the closed ironSource ad-quality SDK's internal TableDecoderState class (not rebuilt here): only the members this project calls.
package com.ironsource.adqualitysdk.sdk.bridge;

final class TableDecoderState {
    static int index;
    static int length;
    static final Object lock = new Object();
}
