/*
 * Deferred half of LayoutChangeListener: when run, it executes the listener's action with the
 * listener's scope and bridge on the argument list captured at layout time.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.List;

final class LayoutChangeTask extends BaseTask {

    private LayoutChangeListener listener;
    private List args;

    LayoutChangeTask(LayoutChangeListener listener, List args) {
        this.listener = listener;
        this.args = args;
    }

    @Override
    public final void run() {
        LayoutChangeListener listener = this.listener;
        listener.action.execute(listener.scope, listener.bridge, args);
    }
}
