// Stand-in for the closed ironSource ad-quality SDK's internal StreamDecoder class (not rebuilt here): only the members this project calls.
package com.ironsource.adqualitysdk.sdk.bridge;

final class StreamDecoder {
    static int current;
    static int index;
    static final Object lock = new Object();
}
