package com.ironsource.adqualitysdk.sdk.bridge;

import org.json.JSONObject;

final class CallbackTask extends BaseTask {
    private EventReporter activityDataListener;
    private Object arg1;
    private Object arg2;
    private Object arg3;
    private JSONObject record;

    CallbackTask(EventReporter activityDataListener, JSONObject record, Object arg1, Object arg2, Object arg3) {
        this.activityDataListener = activityDataListener;
        this.record = record;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
    }

    @Override
    public final void run() {
        this.activityDataListener.report(this.record, this.arg1, this.arg2, this.arg3);
    }
}
