/*
 * Adapts EventReporter calls to view-level hooks. Each track method casts its generic arguments to
 * View and Activity and forwards them to one of the empty on* methods, which subclasses override
 * to react. An argument of the wrong type causes a ClassCastException at the cast, while null
 * passes through.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.app.Activity;
import android.view.View;

import org.json.JSONObject;

public class ViewBridge implements EventReporter {
    /**
     * Every hook is empty here, so a subclass receives only the events it overrides.
     */
    public void onShow(JSONObject jSONObject, View view, Activity activity) {
    }

    public void onHide(JSONObject jSONObject, View view, Activity activity) {
    }

    public void onTap(JSONObject jSONObject, View view, Activity activity) {
    }

    public void onClose(JSONObject jSONObject, View view, Activity activity) {
    }

    public void onError(JSONObject jSONObject, View view, Activity activity) {
    }

    @Override
    public void trackEvent(JSONObject jSONObject, Object obj, Object obj2) {
        // The track names do not line up with the hook names. trackEvent goes to onClose,
        // trackEventWithThread to onError, trackKeyEvent to onTap, trackMotion to onShow and
        // trackFocus to onHide.
        onClose(jSONObject, (View) obj, (Activity) obj2);
    }

    public void onHideWithParam(JSONObject jSONObject, View view, Object obj, Activity activity) {
    }

    @Override
    public void trackEventWithThread(JSONObject jSONObject, Object obj, Object obj2) {
        onError(jSONObject, (View) obj, (Activity) obj2);
    }

    public void onCloseWithParam(JSONObject jSONObject, View view, Object obj, Activity activity) {
    }

    public void onErrorWithParam(JSONObject jSONObject, View view, Object obj, Activity activity) {
    }

    @Override
    public void trackEventWithExtra(JSONObject jSONObject, Object obj, Object obj2, Object obj3) {
        // The third argument reaches the hook uncast. Tasks built by ScheduledBridgeCall arrive at
        // onCloseWithParam through this method.
        onCloseWithParam(jSONObject, (View) obj, obj2, (Activity) obj3);
    }

    @Override
    public void trackKeyEvent(JSONObject jSONObject, Object obj, Object obj2) {
        onTap(jSONObject, (View) obj, (Activity) obj2);
    }

    @Override
    public void trackMotion(JSONObject jSONObject, Object obj, Object obj2) {
        onShow(jSONObject, (View) obj, (Activity) obj2);
    }

    @Override
    public void trackFocus(JSONObject jSONObject, Object obj, Object obj2) {
        onHide(jSONObject, (View) obj, (Activity) obj2);
    }

    @Override
    public void trackEventWithFlag(JSONObject jSONObject, Object obj, Object obj2, Object obj3) {
        // trackEventWithFlag feeds onErrorWithParam, and trackExtraKey feeds onHideWithParam.
        onErrorWithParam(jSONObject, (View) obj, obj2, (Activity) obj3);
    }

    @Override
    public void trackExtraKey(JSONObject jSONObject, Object obj, Object obj2, Object obj3) {
        onHideWithParam(jSONObject, (View) obj, obj2, (Activity) obj3);
    }
}
