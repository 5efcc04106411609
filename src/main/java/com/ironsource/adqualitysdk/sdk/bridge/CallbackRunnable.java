/*
 * Adapts a lifecycle frame callback into an AdAction call: on each onFrame the action runs with
 * this runnable prepended to the stored argument list, and that entry is removed again afterwards.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.List;

final class CallbackRunnable implements LifecycleListener {

    private List<Object> args;
    private AdAction action;
    private Scope scope;
    private AdEventBridge bridge;

    CallbackRunnable(List args, AdAction dl, Scope scope, AdEventBridge scopeBridge) {
        this.args = args;
        this.action = dl;
        this.scope = scope;
        this.bridge = scopeBridge;
    }

    @Override
    public final void onFrame() {
        this.args.add(0, this);
        this.action.execute(this.scope, this.bridge, this.args);
        this.args.remove(0);
    }
}
