// Stand-in for the closed ironSource ad-quality SDK's internal BroadcastDispatcher class (not rebuilt here): only the members this project calls.
package com.ironsource.adqualitysdk.sdk.bridge;

final class BroadcastDispatcher {
    private final android.content.Context context;

    private BroadcastDispatcher(android.content.Context context) {
        this.context = context;
    }

    static BroadcastDispatcher getInstance(android.content.Context context) {
        return new BroadcastDispatcher(context.getApplicationContext());
    }

    void sendBroadcast(android.content.Intent intent) {
        context.sendBroadcast(intent);
    }
}
