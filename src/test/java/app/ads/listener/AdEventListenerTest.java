/*
 * Expects forwarders to log under the IronSource tag only for some events. onAdUnavailable and
 * onAdEnded on the rewarded forwarder must log nothing. onAdShown on the rewarded forwarder and
 * onInitSuccess on the banner forwarder must each add one entry, and the first entry must read
 * INTERNAL: method unsupported.
 */
package app.ads.listener;

import static org.junit.Assert.assertEquals;

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdEventListenerTest {
    @Test
    public void onlyEventsAForwarderTakesAreNotWarnedAbout() {
        RewardedEventForwarder rewarded = new RewardedEventForwarder();
        rewarded.onAdUnavailable(new AdInfo());
        rewarded.onAdEnded(new AdInfo());
        assertEquals(0, ShadowLog.getLogsForTag("IronSource").size());
        rewarded.onAdShown(new AdInfo());
        new BannerEventForwarder().onInitSuccess();
        assertEquals(2, ShadowLog.getLogsForTag("IronSource").size());
        assertEquals("INTERNAL: method unsupported", ShadowLog.getLogsForTag("IronSource").get(0).msg);
    }
}
