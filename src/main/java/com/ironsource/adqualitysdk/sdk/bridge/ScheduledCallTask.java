/*
 * Runs a stored AdAction on a prepared argument list, taking the scope and bridge from the
 * ScheduledCall it was created with rather than holding them itself.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.List;

final class ScheduledCallTask extends BaseTask {

    private ScheduledCall call;
    private AdAction action;
    private List args;

    ScheduledCallTask(ScheduledCall call, AdAction action, List args) {
        this.call = call;
        this.action = action;
        this.args = args;
    }

    @Override
    public final void run() {
        AdAction action = this.action;
        ScheduledCall call = this.call;
        action.execute(call.scope, call.bridge, args);
    }
}
