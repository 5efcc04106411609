package com.ironsource.adqualitysdk.sdk.bridge;

import org.json.JSONObject;

class EventGenerationListener implements EventGenerator.EventCallback {
    final SdkController outer;

    /**
     * Create an instance of EventGenerationListener.<br/><br/>
     *
     * @param controller:SdkController outer
     */
    EventGenerationListener(SdkController controller) {
        outer = controller;
    }

    /**
     * Handle generated event: store it and dispatch report task.<br/><br/>
     *
     * @param event:JSONObject event
     * @return:void     nothing
     */
    @Override
    public void onEventGenerated(JSONObject event) {
        SdkController.getEventStore(outer).store(event);
        SdkController.dispatchEvent(outer, event, new ReportTask(this));
    }
}
