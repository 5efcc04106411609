/*
 * Exposes the imported maio SDK to the bridge layer. findClassByName maps an incoming name to one
 * of the SDK's classes, getSdkVersion reports the SDK's version string, and createHandlerMap
 * registers one command that installs an ads listener. Every method also advances the static
 * counters stateA and stateB, which all instances share without locking, and in two places their
 * parity decides which class a name resolves to.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.media.AudioTrack;
import android.os.Process;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.maio.sdk.android.AdFullscreenActivity;
import jp.maio.sdk.android.HtmlBasedAdActivity;
import jp.maio.sdk.android.MaioAds;
import jp.maio.sdk.android.MaioAdsInstance;
import jp.maio.sdk.android.MaioAdsListener;
import jp.maio.sdk.android.MaioAdsListenerInterface;

public final class MaioAdapter extends BridgeBase {
    /**
     * XORed into every output char by decrypt, after widening to long; the cast back to char keeps
     * only the low 16 bits.
     */
    private static long decryptKey = 126028207062154430L;
    /**
     * Each update sets one counter to (other + constant) % 128, so both stay in 0..127 as long as
     * they start there.
     */
    private static int stateA;
    private static int stateB = 1;

    public MaioAdapter(String className) {
        super(
         className);
    }

    /**
     * Forwards the listener to MaioAds.setMaioAdsListener, updating the counters before and after
     * the call.
     */
    private static void setListener(MaioAdsListenerInterface listener) {
        stateA = (stateB + 59) % 128;
        MaioAds.setMaioAdsListener(listener);
        stateB = (stateA + 33) % 128;
    }

    // XORs each char with a position-dependent key.
    private static String decrypt(String input, int key) {
        char[] chars = input != null ? input.toCharArray() : null;
        // The key and index live in shared static XorState fields, so the lock stops concurrent
        // calls from overwriting each other's position.
        synchronized (XorState.lock) {
            XorState.key = key;
            char[] output = new char[chars.length];
            XorState.index = 0;
            while (true) {
                if (XorState.index >= chars.length) {
                    return new String(output);
                }
                // Computes chars[i] ^ (key * i) ^ decryptKey. At index 0 the key term is 0, so the
                // first char depends only on decryptKey.
                output[XorState.index] = (char)((int)(chars[XorState.index] ^ XorState.key * XorState.index ^ decryptKey));
                XorState.index++;
            }
        }
    }

    @Override
    public final String getSdkVersion() {
        String sdkVersion;
        stateB = (stateA + 83) % 128;
        // Both branches read the version from MaioAds.getSdkVersion().
        if (stateB % 2 == 0) {
            sdkVersion = MaioAds.getSdkVersion();
            int i = 37 / 0;
        } else {
            sdkVersion = MaioAds.getSdkVersion();
        }
        return sdkVersion;
    }

    @Override
    final Class findClassByName(String str) {
        int match = 3;
        // The hash code only narrows the candidates, and equals confirms the match. Any mismatch,
        // or an unlisted hash, sets match to -1, which returns null.
        switch (str.hashCode()) {
            case -1799290762:
                if (str.equals(decrypt("", 58309 + (ViewConfiguration.getJumpTapTimeout() >> 16)).intern())) {
                    match = 0;
                    break;
                } else {
                    match = -1;
                    break;
                }
            case -1455130644:
                if (str.equals(decrypt("", 8783 - View.combineMeasuredStates(0, 0)).intern())) {
                    stateA = (stateB + 3) % 128;
                    // Counter parity picks the result. With stateB = 1, stateA becomes 4, which is
                    // even, so match is 2 (AdFullscreenActivity); with an odd stateA it is 4
                    // (HtmlBasedAdActivity).
                    match = stateA % 2 != 0 ? 4 : 2;
                    break;
                }
                match = -1;
                break;
            case -1303622385:
                if (str.equals(decrypt("", 10067 - KeyEvent.normalizeMetaState(0)).intern())) {
                    match = 7;
                    break;
                } else {
                    match = -1;
                    break;
                }
            case -1069735125: {
                float minVolume = AudioTrack.getMinVolume();
                // Reduces the platform's minimum volume to -1, 0 or 1, which then offsets the key.
                int volumeSign = minVolume > 0.0f ? 1 : minVolume == 0.0f ? 0 : -1;
                if (str.equals(decrypt("", 5387 - volumeSign).intern())) {
                    stateA = (stateB + 115) % 128;
                    match = 5;
                    break;
                }
                match = -1;
                break;
            }
            case -278703286: {
                long zoomTimeout = ViewConfiguration.getZoomControlsTimeout();
                int zoomSign = zoomTimeout < 0 ? -1 : zoomTimeout == 0 ? 0 : 1;
                if (str.equals(decrypt("", 35050 + zoomSign).intern())) {
                    stateB = (stateA + 11) % 128;
                    match = 6;
                    break;
                }
                match = -1;
                break;
            }
            case 357386522:
                if (str.equals(decrypt("", 21557 - View.resolveSize(0, 0)).intern())) {
                    stateB = (stateA + 93) % 128;
                    // On an odd stateB, match keeps its starting value 3. For example, stateA = 0
                    // gives stateB = 93, so this name resolves to HtmlBasedAdActivity instead of
                    // MaioAdsInstance.
                    if (stateB % 2 == 0) {
                        match = 5;
                    }
                    break;
                }
                match = -1;
                break;
            case 1819361677: {
                long keyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                int keySign = keyTimeout < 0 ? -1 : keyTimeout == 0 ? 0 : 1;
                if (str.equals(decrypt("", 49664 - keySign).intern())) {
                    match = 1;
                    break;
                } else {
                    match = -1;
                    break;
                }
            }
            case 1914325723:
                if (str.equals(decrypt("", 19696 - ExpandableListView.getPackedPositionChild(0L)).intern())) {
                    match = 4;
                    break;
                } else {
                    match = -1;
                    break;
                }
            default:
                match = -1;
                break;
        }
        // Several match values map to the same class, so distinct names can resolve to one SDK
        // class.
        switch (match) {
            case 0:
                return MaioAds.class;
            case 1:
            case 2:
                return AdFullscreenActivity.class;
            case 3:
            case 4:
                return HtmlBasedAdActivity.class;
            case 5:
                return MaioAdsInstance.class;
            case 6:
                return MaioAdsListener.class;
            case 7:
                return MaioAdsListenerInterface.class;
            default:
                // Unrecognised names return null after one more counter update.
                stateA = (stateB + 35) % 128;
                return null;
        }
    }

    @Override
    final Map createHandlerMap() {
        Map map = new HashMap();
        // The handler casts the first argument to MaioAdsListenerInterface. An empty list or an
        // argument of another type makes the call throw before the listener is set.
        map.put(decrypt("", 46381 - (Process.myTid() >> 22)).intern(), new BridgeBase.Handler() {
            @Override
            public final Object handle(List<Object> list, CommandContext callContext) {
                stateA = (stateB + 89) % 128;
                boolean failAfterSet = stateA % 2 != 0;
                MaioAdapter.setListener((MaioAdsListenerInterface)list.get(0));
                if (failAfterSet) {
                    throw null;
                }
                return null;
            }
        });
        stateB = (stateA + 121) % 128;
        return map;
    }
}
