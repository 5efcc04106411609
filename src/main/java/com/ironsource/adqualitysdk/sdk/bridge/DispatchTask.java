/*
 * A BaseTask that replays one event on its owner's bridge through AdEventBridge.dispatchEvent,
 * with the first flag false and the stored sticky flag and argument list passed through unchanged.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.List;

final class DispatchTask extends BaseTask {
    private String eventName;
    private EventListener owner;
    private boolean sticky;
    private List args;

    DispatchTask(EventListener owner, String eventName, boolean sticky, List args) {
        super();
        this.owner = owner;
        this.eventName = eventName;
        this.sticky = sticky;
        this.args = args;
    }

    @Override
    public final void run() {
        AdEventBridge.dispatchEvent(this.owner.bridge, this.eventName, false, this.sticky, this.args);
    }
}
