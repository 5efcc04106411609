/*
 * Implements AppInfo for the IronSource mediation SDK. It returns the IronSource class, builds an
 * ImpressionBridge from a decoded string, and returns a decoded pair, name and version.
 * decodeString uses this class's own seed with DecodeStateA.prepare, then unmasks positions 4 and
 * up against the first four chars. Every public method steps the static stateCount or stateFlag
 * counter modulo 128, and most of them branch on its parity.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;

import com.ironsource.mediationsdk.IronSource;

public final class IronSourceInfoProvider implements AppInfo {
    private static int stateCount = 0;

    /**
     * This class's own key; the XOR scheme matches the other DecodeStateA users, but the results
     * differ because the seed differs.
     */
    private static long seed = 7371783343639104561L;

    private static int stateFlag;

    static {
        stateFlag = 1;
    }

    public IronSourceInfoProvider() {
        super();
    }

    /**
     * result[i] becomes result[i] ^ result[i % 4] ^ ((i - 4) * seed) for i from 4, and the four
     * leading chars are dropped from the returned string.
     */
    private static String decodeString(String text, int keyOffset) {
        char[] chars = text != null ? text.toCharArray() : null;
        synchronized (DecodeStateA.lock) {
            char[] result = DecodeStateA.prepare(seed, chars, keyOffset);

            DecodeStateA.index = 4;
            while (DecodeStateA.index < result.length) {
                DecodeStateA.key = (DecodeStateA.index - 4);
                char ch2 = result[DecodeStateA.index];
                char ch3 = result[DecodeStateA.index % 4];
                result[DecodeStateA.index] = (char) ((int) (ch2 ^ ch3 ^ (DecodeStateA.key * seed)));
                DecodeStateA.index++;
            }

            return new String(result, 4, result.length - 4);
        }
    }


    @Override
    public final Class getAdapterClass() {
        // From stateCount 0, 0 + 91 = 91 is odd, so IronSource.class is returned.
        int stateC = stateCount;
        stateFlag = (stateC + 91) % 128;
        if ((stateC + 91) % 2 == 0) {
            throw null;
        }
        return IronSource.class;
    }

    @Override
    public final BridgeBase getFactory() {
        // The same 1 - makeMeasureSpec(0, 0) expression feeds the first decode in getPair.
        int keyOffset = (1 - View.MeasureSpec.makeMeasureSpec(0, 0));
        String decoded = decodeString("",
                keyOffset
        );
        ImpressionBridge impressionBridge = new ImpressionBridge(decoded.intern());
        int stateC = stateCount;
        stateFlag = (stateC + 17) % 128;
        return impressionBridge;
    }

    @Override
    public final ConfigPairs.StringPair getPair() {
        String decoded1 = decodeString("",
                (1 - View.MeasureSpec.makeMeasureSpec(0, 0))
        );
        String decoded2 = decodeString("",
                (View.getDefaultSize(0, 0) + 1)
        );
        ConfigPairs.StringPair pair = new ConfigPairs.StringPair(decoded1.intern(), decoded2.intern());
        // getPair reads stateFlag rather than stateCount; from stateFlag 1, 1 + 39 = 40 is even,
        // so the pair is returned.
        int stateC = stateFlag;
        stateCount = (stateC + 39) % 128;
        if ((stateC + 39) % 2 != 0) {
            Object[] objArr = null;
            int length = objArr.length;
        }
        return pair;
    }

    @Override
    public final String getName() {
        int stateC = stateFlag;
        stateCount = (stateC + 99) % 128;
        int keyOffset = 0;
        // Parity only chooses the fromIndex passed to indexOf; the decode call itself is the same
        // in both cases.
        boolean isEven = (stateC + 99) % 2 == 0;
        if (isEven) {
            keyOffset = TextUtils.indexOf("", "", 0);
        } else {
            keyOffset = TextUtils.indexOf("", "", 1);
        }
        return decodeString("",
                (1 - keyOffset)
        ).intern();
    }

    @Override
    public final String getVersion() {
        int stateC = stateCount;
        stateFlag = (stateC + 125) % 128;
        String decoded = decodeString("",
                ((ViewConfiguration.getPressedStateDuration() >> 16) + 1)
        ).intern();
        // From stateCount 0, stateFlag becomes 125, and 125 + 111 = 236 is even, so decoded is
        // returned at the early return.
        stateCount = (stateFlag + 111) % 128;
        if ((stateFlag + 111) % 2 == 0) {
            return decoded;
        }
        Object[] objArr = null;
        int length = objArr.length;
        return decoded;
    }

}
