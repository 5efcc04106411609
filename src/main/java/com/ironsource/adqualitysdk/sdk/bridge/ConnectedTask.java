/*
 * Task for the connected case. It sets the receiver's flag before dispatching, so a listener that
 * calls isConnected inside onEvent sees true.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

final class ConnectedTask extends BaseTask {
    private ConnectivityTask outer;

    ConnectedTask(ConnectivityTask outer) {
        this.outer = outer;
    }

    @Override
    public final void execute() {
        this.outer.owner.setConnected(true);
        this.outer.owner.dispatchToListeners();
    }
}
