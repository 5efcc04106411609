/*
 * Adapts EventReporter calls to WebView-level hooks. Each track method casts its generic arguments
 * to WebView and Activity and forwards them to one of the empty on* methods, which subclasses
 * override. The routing differs from ViewBridge, so the same track call reaches a different hook
 * here. An argument of the wrong type causes a ClassCastException at the cast, while null passes
 * through.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.app.Activity;
import android.webkit.WebView;

import org.json.JSONObject;

public class WebViewBridge2 implements EventReporter {
    public void onShow(JSONObject jSONObject, WebView webView, Activity activity) {
    }

    public void onHide(JSONObject jSONObject, WebView webView, Activity activity) {
    }

    public void onTap(JSONObject jSONObject, WebView webView, Activity activity) {
    }

    public void onClose(JSONObject jSONObject, WebView webView, Activity activity) {
    }

    public void onError(JSONObject jSONObject, WebView webView, Activity activity) {
    }

    @Override
    public void trackEvent(JSONObject jSONObject, Object obj, Object obj2) {
        // trackEvent goes to onHide, trackEventWithThread to onClose, trackKeyEvent to onShow,
        // trackMotion to onTap and trackFocus to onError.
        onHide(jSONObject, (WebView) obj, (Activity) obj2);
    }

    public void onHideWithParam(JSONObject jSONObject, WebView webView, Object obj, Activity activity) {
    }

    @Override
    public void trackEventWithThread(JSONObject jSONObject, Object obj, Object obj2) {
        onClose(jSONObject, (WebView) obj, (Activity) obj2);
    }

    public void onCloseWithParam(JSONObject jSONObject, WebView webView, Object obj, Activity activity) {
    }

    public void onErrorWithParam(JSONObject jSONObject, WebView webView, Object obj, Activity activity) {
    }

    @Override
    public void trackEventWithExtra(JSONObject jSONObject, Object obj, Object obj2, Object obj3) {
        // The third argument reaches the hook uncast, and tasks built by ScheduledBridgeCall end
        // up in onCloseWithParam.
        onCloseWithParam(jSONObject, (WebView) obj, obj2, (Activity) obj3);
    }

    @Override
    public void trackKeyEvent(JSONObject jSONObject, Object obj, Object obj2) {
        onShow(jSONObject, (WebView) obj, (Activity) obj2);
    }

    @Override
    public void trackMotion(JSONObject jSONObject, Object obj, Object obj2) {
        onTap(jSONObject, (WebView) obj, (Activity) obj2);
    }

    @Override
    public void trackFocus(JSONObject jSONObject, Object obj, Object obj2) {
        onError(jSONObject, (WebView) obj, (Activity) obj2);
    }

    @Override
    public void trackEventWithFlag(JSONObject jSONObject, Object obj, Object obj2, Object obj3) {
        // trackEventWithFlag feeds onHideWithParam here, while in ViewBridge it feeds
        // onErrorWithParam.
        onHideWithParam(jSONObject, (WebView) obj, obj2, (Activity) obj3);
    }

    @Override
    public void trackExtraKey(JSONObject jSONObject, Object obj, Object obj2, Object obj3) {
        // trackExtraKey feeds onErrorWithParam, the reverse of ViewBridge's routing.
        onErrorWithParam(jSONObject, (WebView) obj, obj2, (Activity) obj3);
    }
}
