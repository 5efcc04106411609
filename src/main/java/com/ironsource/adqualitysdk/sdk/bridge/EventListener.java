/*
 * A CommandContext that sends each event three times: once at once on the bridge with the first
 * flag true, then through two posted DispatchTasks, one non-sticky and one sticky.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.List;

final class EventListener implements CommandContext {
    final AdEventBridge bridge;

    EventListener(AdEventBridge bridge) {
        super();
        this.bridge = bridge;
    }

    @Override
    public final void dispatchEvent(String eventName, List<Object> args) {
        AdEventBridge.dispatchEvent(this.bridge, eventName, true, false, args);
        // The boolean given to postTask matches the sticky flag of the task it posts, and all
        // three dispatches share the same args list reference.
        AdEventBridge.postTask(this.bridge, new DispatchTask(this, eventName, false, args), false);
        AdEventBridge.postTask(this.bridge, new DispatchTask(this, eventName, true, args), true);
    }
}
