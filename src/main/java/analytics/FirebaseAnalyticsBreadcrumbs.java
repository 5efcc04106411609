/*
 * Turns each analytics event into a JSON breadcrumb and hands it to whatever sink registered last.
 * onRegister must run before events are recorded: until a sink is set, onEvent drops every event
 * without a trace. Serialization failures are logged as a warning and the event is dropped.
 */
package analytics;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import logging.FabricLogger;
import breadcrumbs.BreadcrumbSink;
import breadcrumbs.BreadcrumbSource;

public class FirebaseAnalyticsBreadcrumbs implements AnalyticsEventListener, BreadcrumbSource {
    private BreadcrumbSink breadcrumbSink;

    /**
     * Every extra is copied under its own key into a nested "parameters" object, so the event
     * {name: e, extras {k: 1}} becomes {"name":"e","parameters":{"k":1}}.
     */
    private static String toJson(String eventName, Bundle eventExtras) throws JSONException {
        JSONObject json = new JSONObject();
        JSONObject params = new JSONObject();
        for (String key : eventExtras.keySet()) {
            params.put(key, eventExtras.get(key));
        }
        json.put("name", eventName);
        json.put("parameters", params);
        return json.toString();
    }

    @Override
    public void onEvent(String eventName, Bundle eventExtras) {
        // The field is read once into a local, so a concurrent onRegister cannot swap the sink
        // between the null check and the record call.
        BreadcrumbSink sink = breadcrumbSink;
        if (sink != null) {
            try {
                sink.record("$A$:" + toJson(eventName, eventExtras));
            } catch (JSONException e) {
                FabricLogger.getLogger().warning("Unable to serialize Firebase Analytics event to breadcrumb.");
            }
        }
    }

    @Override
    public void onRegister(BreadcrumbSink handler) {
        this.breadcrumbSink = handler;
        FabricLogger.getLogger().info("Registered Firebase Analytics event receiver for breadcrumbs");
    }
}
