// Stand-in for the closed ironSource ad-quality SDK's internal BlockDecodeLock class (not rebuilt here): only the members this project calls.
package com.ironsource.adqualitysdk.sdk.bridge;

final class BlockDecodeLock {
    static final Object lock = new Object();
    static int position;
}
