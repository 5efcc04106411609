/*
 * Captures a JSON payload and three arguments at construction so that a later execute call, on
 * whatever thread runs the task, forwards them to the reporter's trackEventWithExtra.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import org.json.JSONObject;

final class ScheduledBridgeCall extends BaseTask {
    private JSONObject payload;
    private Object first;
    private Object second;
    private Object third;
    private EventReporter bridge;

    ScheduledBridgeCall(EventReporter eventReporter, JSONObject jSONObject, Object obj, Object obj2, Object obj3) {
        this.bridge = eventReporter;
        this.payload = jSONObject;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    @Override
    public final void execute() {
        // The stored references are passed as they are, in constructor order, so changes made to
        // the payload object before the task runs are seen by the reporter.
        this.bridge.trackEventWithExtra(this.payload, this.first, this.second, this.third);
    }
}
