// Stand-in for the closed ironSource ad-quality SDK's internal EventReceiver interface (not rebuilt here): only the members this project calls.
package com.ironsource.adqualitysdk.sdk.bridge;

public interface EventReceiver {
    void onEventReceived(org.json.JSONObject event);
}
