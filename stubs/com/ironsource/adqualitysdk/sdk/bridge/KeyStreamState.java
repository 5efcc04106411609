// Stand-in for the closed ironSource ad-quality SDK's internal KeyStreamState class (not rebuilt here): only the members this project calls.
package com.ironsource.adqualitysdk.sdk.bridge;

final class KeyStreamState {
    static int current;
    static int index;
    static final Object lock = new Object();
}
