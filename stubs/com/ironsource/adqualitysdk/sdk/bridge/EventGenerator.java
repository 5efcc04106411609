// Stand-in for the closed ironSource ad-quality SDK's internal EventGenerator class (not rebuilt here): only the members this project calls.
package com.ironsource.adqualitysdk.sdk.bridge;

final class EventGenerator {
    interface EventCallback {
        void onEventGenerated(org.json.JSONObject event);
    }
}
