/*
 * Adapts an AdAction to EventListener2, running it with the scope and bridge captured at
 * registration whenever an event arrives.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

final class ResponseCallback implements EventListener2 {
    private AdAction handler;
    private Scope requestData;
    private AdEventBridge bridgeCall;

    ResponseCallback(AdAction adAction, Scope scope, AdEventBridge adEventBridge) {
        this.handler = adAction;
        this.requestData = scope;
        this.bridgeCall = adEventBridge;
    }

    @Override
    public final JSONObject invoke(String message, JSONObject bridgeParams) {
        // The action receives a fixed two-element list, with the message at index 0 and the params
        // at index 1; its result's value must be a JSONObject or the cast fails.
        List payload = Arrays.asList(new Object[]{message, bridgeParams});
        return (JSONObject) this.handler.execute(this.requestData, this.bridgeCall, payload).getValue();
    }
}
