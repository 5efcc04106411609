/*
 * A task that, when run, hands a JSON event and two accompanying objects captured at construction
 * to EventReporter.trackEventWithThread; it does nothing beyond this single forwarding call.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import org.json.JSONObject;

final class ReportTask2 extends BaseTask {

    ReportTask2(final EventReporter eventReporter, final JSONObject jsonObject, final Object o, final Object networks) {
        this.reporter = eventReporter;
        this.json = jsonObject;
        this.first = o;
        this.second = networks;
    }

    @Override
    public final void run() {
        this.reporter.trackEventWithThread(this.json, this.first, this.second);
    }

    private EventReporter reporter;
    private JSONObject json;
    private Object first;
    private Object second;
}
