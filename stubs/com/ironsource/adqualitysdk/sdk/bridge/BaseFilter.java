// Stand-in for the closed ironSource ad-quality SDK's internal BaseFilter class (not rebuilt here): only the members this project calls.
package com.ironsource.adqualitysdk.sdk.bridge;

public abstract class BaseFilter {
    int flags;
    int flagMask;
    boolean rangeEnabled;
    int range;

    protected void reset() {
        flags = 0;
        flagMask = 0;
        rangeEnabled = false;
        range = 0;
    }

    public static class BaseBuilder {
    }
}
