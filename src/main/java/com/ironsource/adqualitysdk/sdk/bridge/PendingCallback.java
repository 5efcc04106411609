/*
 * Defers an event report: it stores a reporter, a JSON payload and two extra objects, and when run
 * passes them unchanged to the reporter's trackEventWithThread.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import org.json.JSONObject;

final class PendingCallback extends BaseTask {
    private EventReporter handler;
    private JSONObject json;
    private Object first;
    private Object second;

    PendingCallback(EventReporter handler, JSONObject json, Object first, Object second) {
        this.handler = handler;
        this.json = json;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        handler.trackEventWithThread(json, first, second);
    }
}
