/*
 * Walks the listener snapshot, then clears the connected flag. Listeners are not notified; this
 * task differs from DisconnectedFirstTask only in when isConnected turns false.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

final class DisconnectedTask extends BaseTask {
    private ConnectivityTask outer;

    DisconnectedTask(ConnectivityTask outer) {
        this.outer = outer;
    }

    @Override
    public final void execute() {
        this.outer.owner.refreshListeners();
        this.outer.owner.setConnected(false);
    }
}
