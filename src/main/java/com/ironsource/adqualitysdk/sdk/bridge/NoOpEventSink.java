/*
 * Every EventReporter method has an empty body, so any event sent here is dropped.
 * BaseEventTracker keeps one of these as its fallback while no delegate is set.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import org.json.JSONObject;

/**
 * Implements the raw EventReporter type, so one instance can stand in for a delegate with any key
 * and source types.
 */
final class NoOpEventSink implements EventReporter {
    @Override // com.ironsource.adqualitysdk.sdk.bridge.EventReporter
    public final void trackEvent(JSONObject payload, Object replayKey, Object source) {
    }

    @Override // com.ironsource.adqualitysdk.sdk.bridge.EventReporter
    public final void trackEventWithThread(JSONObject payload, Object replayKey, Object source) {
    }

    @Override // com.ironsource.adqualitysdk.sdk.bridge.EventReporter
    public final void trackEventWithExtra(JSONObject payload, Object replayKey, Object extra, Object source) {
    }

    @Override // com.ironsource.adqualitysdk.sdk.bridge.EventReporter
    public final void trackEventWithFlag(JSONObject payload, Object replayKey, Object flag, Object source) {
    }

    @Override // com.ironsource.adqualitysdk.sdk.bridge.EventReporter
    public final void trackKeyEvent(JSONObject payload, Object replayKey, Object source) {
    }

    @Override // com.ironsource.adqualitysdk.sdk.bridge.EventReporter
    public final void trackMotion(JSONObject payload, Object replayKey, Object source) {
    }

    @Override // com.ironsource.adqualitysdk.sdk.bridge.EventReporter
    public final void trackFocus(JSONObject payload, Object replayKey, Object source) {
    }

    @Override // com.ironsource.adqualitysdk.sdk.bridge.EventReporter
    public final void trackExtraKey(JSONObject payload, Object replayKey, Object extra, Object source) {
    }
}
