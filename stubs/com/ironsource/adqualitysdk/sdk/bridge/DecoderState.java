// Stand-in for the closed ironSource ad-quality SDK's internal DecoderState class (not rebuilt here): only the members this project calls.
package com.ironsource.adqualitysdk.sdk.bridge;

final class DecoderState {
    static int count;
    static char current;
    static int index;
    static int key;
    static final Object lock = new Object();
    static int position;
    static int previous;
}
