/*
 * Holds a reporter, a JSON payload and two values so that, when run, it hands them in that order
 * to the reporter's trackEventWithThread.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import org.json.JSONObject;

final class DeferredCall3 extends BaseTask {
    private EventReporter target;
    private JSONObject payload;
    private Object first;
    private Object second;

    DeferredCall3(EventReporter reporter, JSONObject json, Object firstValue, Object secondValue) {
        this.target = reporter;
        this.payload = json;
        this.first = firstValue;
        this.second = secondValue;
    }

    @Override
    public final void run() {
        this.target.trackEventWithThread(this.payload, this.first, this.second);
    }
}
