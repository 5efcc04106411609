package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.List;

import org.json.JSONObject;

final class ListenerNotifyTask extends BaseTask {
    private List listeners;
    private JSONObject event;

    /**
     * Create an instance of ListenerNotifyTask.<br/><br/>
     *
     * @param listeners:List receivers to notify
     * @param event:JSONObject event
     */
    ListenerNotifyTask(List listeners, JSONObject event) {
        super();
        this.listeners = listeners;
        this.event = event;
    }

    /**
     * Notify each listener with event.<br/><br/>
     *
     * @return:void     nothing
     */
    @Override
    public final void execute() {
        for (EventReceiver receiver : (List<EventReceiver>) listeners) {
            receiver.onEventReceived(event);
        }
    }
}
