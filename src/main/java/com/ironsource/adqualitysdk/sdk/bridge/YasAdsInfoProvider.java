/*
 * Implements AppInfo for the YASAds SDK. It returns the YASAds class, builds a YasAdsBridge from a
 * decoded string, and returns a decoded pair, name and version. Unlike the DecodeStateA-based
 * providers, decodeString XORs each char with key times its index and with seed, under
 * XorState.lock, and keeps every char. The static stateCount and stateFlag counters advance modulo
 * 128 around each call, and their parity picks branches.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.text.TextUtils;
import android.view.ViewConfiguration;

import com.yahoo.ads.YASAds;

public final class YasAdsInfoProvider implements AppInfo {
    private static int stateCount = 0;

    private static long seed = -2217888232836887941L;

    private static int stateFlag;

    static {
        stateFlag = 1;
    }

    public YasAdsInfoProvider() {
        super();
    }

    /**
     * result[i] is encoded[i] ^ (key * i) ^ seed cut to a char, so position 0 depends only on
     * seed. The output has the input's length, and a null text throws at encoded.length.
     */
    private static String decodeString(String text, int key) {
        char[] encoded;

        if (text != null) {
            encoded = text.toCharArray();
        } else {
            encoded = null;
        }

        synchronized (XorState.lock) {
            XorState.key = key;
            char[] result = new char[encoded.length];
            XorState.index = 0;

            while (XorState.index < encoded.length) {
                result[XorState.index] =
                        (char) ((int) ((encoded[XorState.index] ^ (XorState.key * XorState.index) ^ seed)));
                XorState.index++;
            }

            return new String(result);
        }
    }

    @Override
    public final Class getAdapterClass() {
        // From stateFlag 1, stateCount becomes 110 and next is 229, which is odd, so the class is
        // returned.
        int stateC = stateFlag + 109;
        stateCount = stateC % 128;
        Class<YASAds> yasAdsClass = YASAds.class;
        int next = stateCount + 119;
        stateFlag = next % 128;
        if (next % 2 == 0) {
            int failure = 1 / 0;
        }
        return yasAdsClass;
    }

    @Override
    public final BridgeBase getFactory() {
        // The key is (getMaximumFlingVelocity() >> 16) + 55987; getName decodes with the same
        // 55987 base.
        String decodedText = decodeString("",
                (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 55987);

        YasAdsBridge yasAdsBridge = new YasAdsBridge(decodedText.intern());
        int stateC = stateFlag;
        stateCount = (stateC + 7) % 128;
        return yasAdsBridge;
    }

    @Override
    public final ConfigPairs.StringPair getPair() {
        String key = decodeString("",
                (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 27581);
        // The second key is 20161 minus getWindowTouchSlop() >> 8.
        String value = decodeString("", 20161 -
                (ViewConfiguration.getWindowTouchSlop() >> 8));

        ConfigPairs.StringPair pair = new ConfigPairs.StringPair(key.intern(), value.intern());
        // From stateFlag 1, 1 + 31 = 32 is even, so the pair is returned.
        int stateC = stateFlag;
        stateCount = (stateC + 31) % 128;
        if ((stateC + 31) % 2 != 0) {
            throw null;
        }
        return pair;
    }

    @Override
    public final String getName() {
        int stateC = stateCount;
        stateFlag = (stateC + 97) % 128;
        String decoded = decodeString("",
                TextUtils.indexOf("", "", 0) + 55987);

        // This overwrites the stateFlag written above; from stateCount 0, 3 is odd, so the decoded
        // name is returned.
        stateFlag = (stateC + 3) % 128;
        if ((stateC + 3) % 2 == 0) {
            throw null;
        }
        return decoded.intern();
    }

    @Override
    public final String getVersion() {
        int stateC = stateFlag;
        stateCount = (stateC + 5) % 128;
        long value;
        // The even branch subtracts the fade duration shifted right by 16 from 18493. The odd
        // branch shifts 21704 right by the whole duration, and Java keeps only the low 5 bits of
        // an int shift count. From stateFlag 1, 6 is even, so the first branch runs.
        if ((stateC + 5) % 2 == 0) {
            value = 18493 -
                    (ViewConfiguration.getScrollBarFadeDuration() >> 16);
        } else {
            value = 21704 >> ViewConfiguration.getScrollBarFadeDuration();
        }
        return decodeString("", (int) value).intern();
    }
}
