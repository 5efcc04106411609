// Stand-in for the closed ironSource ad-quality SDK's internal ResultCallback interface (not rebuilt here): only the members this project calls.
package com.ironsource.adqualitysdk.sdk.bridge;

public interface ResultCallback {
    void onResponse(ResponseData response);

    void onFailure(ResponseData response, String message);
}
