// Stand-in for the closed ironSource ad-quality SDK's internal ViewFilter interface (not rebuilt here): only the members this project calls.
package com.ironsource.adqualitysdk.sdk.bridge;

public interface ViewFilter {
    boolean accepts(android.view.View view);
}
