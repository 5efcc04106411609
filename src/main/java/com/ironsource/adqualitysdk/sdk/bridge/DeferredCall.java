/*
 * Packages one trackEventWithExtra call as a BaseTask so it can run later: the constructor stores
 * the event params, both delegates and the source, and run forwards them unchanged to the stored
 * EventReporter.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import org.json.JSONObject;

final class DeferredCall extends BaseTask {

    private EventReporter eventReporter;
    private JSONObject params;
    private Object errorDelegate;
    private Object successDelegate;
    private Object source;

    DeferredCall(EventReporter eventReporter, JSONObject params, Object errorDelegate, Object successDelegate, Object source) {
        this.eventReporter = eventReporter;
        this.params = params;
        this.errorDelegate = errorDelegate;
        this.successDelegate = successDelegate;
        this.source = source;
    }

    @Override
    public final void run() {
        eventReporter.trackEventWithExtra(params, errorDelegate, successDelegate, source);
    }
}
