package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class EventSendListener implements EventGenerator.EventCallback {
    final SdkController outer;
    final JSONArray events;
    final List records;
    final ResultCallback callback;

    /**
     * Create an instance of EventSendListener.<br/><br/>
     *
     * @param controller:SdkController outer
     * @param events:JSONArray events
     * @param records:List records
     * @param callback:ResultCallback callback
     */
    EventSendListener(SdkController controller, JSONArray events, List records, ResultCallback callback) {
        outer = controller;
        this.events = events;
        this.records = records;
        this.callback = callback;
    }

    /**
     * Handle generated event: store it and send it to the backend.<br/><br/>
     *
     * @param event:JSONObject event
     * @return:void     nothing
     */
    @Override
    public void onEventGenerated(JSONObject event) {
        SdkController.getEventStore(outer).store(event);
        SdkController.getReportSender(outer).send(SdkController.getUrlBuilder(outer).buildPath(SdkController.getAppKey(outer)), event, new ResponseHandler(this));
    }
}
