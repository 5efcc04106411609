// Stand-in for the closed ironSource ad-quality SDK's internal PidTest class (not rebuilt here): only the members this project calls.
package com.ironsource.adqualitysdk.sdk.bridge;

final class PidTest {
    static int $i;
    static final Object $lock = new Object();
}
