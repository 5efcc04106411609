/*
 * Marks the receiver as disconnected, then walks the listener snapshot. refreshListeners notifies
 * no one, so the flag change is the only visible effect.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

final class DisconnectedFirstTask extends BaseTask {
    private ConnectivityTask outer;

    DisconnectedFirstTask(ConnectivityTask outer) {
        this.outer = outer;
    }

    @Override
    public final void execute() {
        this.outer.owner.setConnected(false);
        this.outer.owner.refreshListeners();
    }
}
