// Stand-in for the closed ironSource ad-quality SDK's internal ProxyMarker interface (not rebuilt here): only the members this project calls.
package com.ironsource.adqualitysdk.sdk.bridge;

public interface ProxyMarker<T> {
    T getValue();
}
