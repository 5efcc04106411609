/*
 * Runs the owner's outer runnable on whichever thread executes this task.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

final class OwnerTaskRunner extends BaseTask {
    private BridgeTaskOwner owner;

    OwnerTaskRunner(BridgeTaskOwner bridgeTaskOwner) {
        this.owner = bridgeTaskOwner;
    }

    @Override
    public final void execute() {
        this.owner.outer.run();
    }
}
