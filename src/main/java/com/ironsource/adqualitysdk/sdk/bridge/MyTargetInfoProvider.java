/*
 * Implements AppInfo for the MyTarget SDK. It returns the MyTargetManager class, builds a
 * ModelInfo bridge from a decoded string, and returns a decoded pair, name and version.
 * decodeString follows the same DecodeStateA scheme as the other providers: it takes a buffer from
 * prepare with this seed, XORs positions 4 and up with one of the first four chars and (i - 4) *
 * seed, and drops those four chars. The static stateCount and stateFlag counters advance modulo
 * 128, and their parity picks branches.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;

import com.my.target.common.MyTargetManager;

public final class MyTargetInfoProvider implements AppInfo {
    private static int stateCount = 0;

    /**
     * Key for this class's decodeString, used by DecodeStateA.prepare and in the per-position XOR.
     */
    private static long seed = -6166835031345667698L;

    private static int stateFlag;

    static {
        stateFlag = 1;
    }

    public MyTargetInfoProvider() {
        super();
    }

    /**
     * count is handed straight to DecodeStateA.prepare; the unmasking loop only uses seed and the
     * first four chars.
     */
    private static String decodeString(String text, int count) {
        char[] chars = text != null ? text.toCharArray() : null;
        synchronized (DecodeStateA.lock) {
            char[] decoded = DecodeStateA.prepare(seed, chars, count);

            DecodeStateA.index = 4;
            while (DecodeStateA.index < decoded.length) {
                DecodeStateA.key = DecodeStateA.index - 4;
                decoded[DecodeStateA.index] = (char) ((int) (decoded[DecodeStateA.index] ^ decoded[DecodeStateA.index % 4] ^ ((DecodeStateA.key) * seed)));
                DecodeStateA.index++;
            }

            return new String(decoded, 4, decoded.length - 4);
        }
    }


    @Override
    public final Class getAdapterClass() {
        // stateFlag is written twice and only (stateC + 39) % 128 survives; from stateCount 0, 39
        // is odd, so the class is returned.
        int stateC = stateCount;
        stateFlag = (stateC + 113) % 128;
        Class<MyTargetManager> myTargetManagerClass = MyTargetManager.class;
        stateFlag = (stateC + 39) % 128;
        if ((stateC + 39) % 2 == 0) {
            throw null;
        }
        return myTargetManagerClass;
    }

    @Override
    public final BridgeBase getFactory() {
        // getScrollDefaultDelay() >> 16 is 0 for any delay below 65536, so count is normally 0.
        String decoded = decodeString("",
                (ViewConfiguration.getScrollDefaultDelay() >> 16)
        );
        ModelInfo modelInfo = new ModelInfo(decoded.intern());
        // From stateCount 0, 0 + 107 = 107 is odd, so modelInfo is returned at the first return.
        int stateC = stateCount;
        stateFlag = (stateC + 107) % 128;
        if ((stateC + 107) % 2 != 0) {
            return modelInfo;
        }
        Object[] objArr = null;
        int length = objArr.length;
        return modelInfo;
    }

    @Override
    public final ConfigPairs.StringPair getPair() {
        // Both counts evaluate to 0, because MeasureSpec.getMode(0) and Color.alpha(0) are both 0.
        String decoded = decodeString("",
                View.MeasureSpec.getMode(0)
        );
        String decoded2 = decodeString("",
                Color.alpha(0)
        );

        ConfigPairs.StringPair pair = new ConfigPairs.StringPair(decoded.intern(), decoded2.intern());
        int stateC = stateCount;
        stateFlag = (stateC + 7) % 128;
        return pair;
    }

    @Override
    public final String getName() {
        // The searched char depends on parity: '\0' when even and '0' when odd. count is -1 minus
        // indexOf's result, and from stateCount 0, 13 is odd, so '0' is searched.
        int stateC = stateCount;
        stateFlag = (stateC + 13) % 128;
        String decoded = decodeString("",
                -1 - TextUtils.indexOf("", (stateC + 13) % 2 == 0 ? '\0' : '0')
        ).intern();
        stateCount = (stateFlag + 37) % 128;
        return decoded;
    }

    @Override
    public final String getVersion() {
        int stateC = stateFlag;
        stateCount = (stateC + 43) % 128;
        long timeout = ViewConfiguration.getGlobalActionKeyTimeout();
        String decoded;
        // Both branches pass a sign of the timeout, but the odd branch compares it with 1, while
        // the even branch compares it with 0 and subtracts the result from 1, so the same timeout
        // can give different counts. From stateFlag 1, 44 is even and the else branch runs.
        if ((stateC + 43) % 2 != 0) {
            decoded = decodeString("",
                    timeout < 1L ? -1 : (timeout == 1L ? 0 : 1)
            ).intern();
        } else {
            decoded = decodeString("",
                    1 - (timeout < 0L ? -1 : (timeout == 0L ? 0 : 1))
            ).intern();
        }
        int stateC2 = stateCount;
        stateFlag = (stateC2 + 65) % 128;
        return decoded;
    }
}
