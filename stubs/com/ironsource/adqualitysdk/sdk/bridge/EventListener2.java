// Stand-in for the closed ironSource ad-quality SDK's internal EventListener2 interface (not rebuilt here): only the members this project calls.
package com.ironsource.adqualitysdk.sdk.bridge;

public interface EventListener2 {
    org.json.JSONObject invoke(String message, org.json.JSONObject params);
}
