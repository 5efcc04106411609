// Stand-in for the closed ironSource ad-quality SDK's internal ConnectivityTask class (not rebuilt here): only the members this project calls.
package com.ironsource.adqualitysdk.sdk.bridge;

final class ConnectivityTask extends BaseTask {
    final ConnectivityReceiver owner;
    private final android.content.Context context;

    ConnectivityTask(ConnectivityReceiver owner, android.content.Intent intent, android.content.Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public final void execute() {
        if (ConnectivityReceiver.isNetworkConnected(context)) {
            new ConnectedTask(this).run();
        } else if (owner.isConnected()) {
            new DisconnectedTask(this).run();
        } else {
            new DisconnectedFirstTask(this).run();
        }
    }
}
