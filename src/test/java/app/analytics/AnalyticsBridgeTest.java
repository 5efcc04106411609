/*
 * Drives AnalyticsBridge through a DeferredSource whose handler the test captures, so analytics
 * becomes available only when the test calls it. Events logged before that must not be forwarded.
 * Messages arriving through the registered listener must become breadcrumbs for sinks registered
 * with getListenerSink. getEventLogger must pass events to the connector under the clx origin and
 * return quickly.
 */
package app.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import connector.AnalyticsSink;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import provider.DeferredSource;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsBridgeTest {
    /** Takes a listener only under the "crash" origin and hands every logged event back to it. */
    static class Connector implements AnalyticsSink {
        /**
         * Set by registerListener and called directly from logEvent, so logging an event echoes it
         * back to the bridge as a message with id 1.
         */
        AnalyticsConnectorListener listener;
        final List<String> logged = new ArrayList<>();

        @Override
        public void logEvent(String origin, String name, Bundle params) {
            logged.add(origin + ":" + name);
            params.putString("_o", origin);
            listener.onMessage(1, message(name, params));
        }

        @Override
        public Handle registerListener(String origin, AnalyticsConnectorListener l) {
            // Any origin other than crash gets no handle and leaves listener unset.
            if (!origin.equals("crash")) {
                return null;
            }
            listener = l;
            return new Handle() {};
        }
    }

    static Bundle message(String name, Bundle params) {
        Bundle message = new Bundle();
        message.putString("name", name);
        message.putBundle("params", params);
        return message;
    }

    @Test
    public void eventsBecomeBreadcrumbsOnceAnalyticsArrives() {
        DeferredSource.Handler[] waiting = new DeferredSource.Handler[1];
        AnalyticsBridge bridge = new AnalyticsBridge(handler -> waiting[0] = handler);
        List<String> crumbs = new ArrayList<>();
        bridge.getListenerSink().register(crumbs::add);
        bridge.getEventLogger().logEvent("early", new Bundle());

        Connector connector = new Connector();
        // Delivers the connector; the final check on logged shows the earlier event is not
        // replayed to it.
        waiting[0].handle(() -> connector);
        Bundle params = new Bundle();
        params.putInt("level", 3);
        connector.listener.onMessage(2, message("level_up", params));
        // A message without a name or params must add no breadcrumb.
        connector.listener.onMessage(3, new Bundle());
        assertEquals(List.of("$A$:{\"name\":\"level_up\",\"parameters\":{\"level\":3}}"), crumbs);

        long start = System.nanoTime();
        bridge.getEventLogger().logEvent("_ae", new Bundle());
        // logEvent must return within 400 ms.
        assertTrue(System.nanoTime() - start < 400_000_000L);
        assertEquals(List.of("clx:_ae"), connector.logged);
        // The echoed _ae message, sent with id 1 and _o set to clx, must not add a breadcrumb.
        assertEquals(1, crumbs.size());
    }
}
