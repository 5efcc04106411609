/*
 * Runs two signal requests against one group entered twice and expects the notify callback only
 * after the second. Both requests share one XorState, which must hold an error message afterwards.
 * The test also expects toAdFormat to map AdType.INTERSTITIAL to AdFormat.INTERSTITIAL.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import adtypes.AdType;
import com.google.android.gms.ads.AdFormat;
import com.unity3d.scar.adapter.common.a_2;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import requests.AdRequestProvider;
import signals.XorState;

@RunWith(RobolectricTestRunner.class)
public class AdQuerySignalProviderTest {
    @Test
    public void eachRequestEndsAndReleasesTheGroup() {
        AdQuerySignalProvider provider = new AdQuerySignalProvider(new AdRequestProvider());
        a_2 group = new a_2();
        XorState result = new XorState();
        boolean[] done = new boolean[1];
        group.enter();
        group.enter();
        group.notify(() -> done[0] = true);
        provider.requestSignal(RuntimeEnvironment.getApplication(), AdType.REWARDED, group, result);
        assertTrue(!done[0]);
        provider.requestSignalForId(RuntimeEnvironment.getApplication(), "id-1", AdType.BANNER, group, result);
        // done is set only by the notify callback, so this checks it fired once the second request
        // had reported.
        assertTrue(done[0]);
        assertNotNull(result.getErrorMessage());
        assertEquals(AdFormat.INTERSTITIAL, provider.toAdFormat(AdType.INTERSTITIAL));
    }
}
