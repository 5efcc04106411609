/*
 * Implements AppInfo for the HyBid SDK. getAdapterClass returns the HyBid class, getFactory builds
 * a ColorInfo bridge, and getPair, getName and getVersion return strings built by decodeString.
 * decodeString gets a char buffer from DecodeStateA.prepare using seed, the input and a shift,
 * XORs each char from index 4 onward with one of the first four chars and with a seed product, and
 * returns only the part after those four. Every public method advances the static stateCount or
 * stateFlag counter modulo 128, and in most of them the parity picks a branch.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

import net.pubnative.lite.sdk.HyBid;

public final class HyBidInfoProvider implements AppInfo {
    private static int stateCount = 0;

    /**
     * Key passed to DecodeStateA.prepare and multiplied by each position's offset in the XOR.
     */
    private static long seed = -7147106524112268683L;

    /**
     * Starts at 1 from the static block, while stateCount starts at 0; the public methods keep
     * writing each counter from the other.
     */
    private static int stateFlag;

    static {
        stateFlag = 1;
    }

    public HyBidInfoProvider() {
        super();
    }

    /**
     * Position i is XORed with out[i % 4] and with (i - 4) * seed. Position 4 therefore uses only
     * out[0], and position 5 uses out[1] and seed itself. If out is shorter than four chars, the
     * String constructor throws.
     */
    private static String decodeString(String input, int shift) {
        char[] chars = (input != null) ? input.toCharArray() : null;
        // DecodeStateA.index and key are shared statics, so the loop must hold the lock.
        synchronized (DecodeStateA.lock) {
            char[] out = DecodeStateA.prepare(seed, chars, shift);

            DecodeStateA.index = 4;
            while (DecodeStateA.index < out.length) {
                DecodeStateA.key = DecodeStateA.index - 4;
                out[DecodeStateA.index] =
                        (char) ((int) (out[DecodeStateA.index]
                                ^ out[DecodeStateA.index % 4]
                                ^ (DecodeStateA.key * seed)));
                DecodeStateA.index = DecodeStateA.index + 1;
            }

            // Return substring
            return new String(out, 4, out.length - 4);
        }
    }

    @Override
    public final Class getAdapterClass() {
        Class<HyBid> result;
        // With the starting stateFlag of 1, 1 + 31 = 32 is even and the else branch runs; 1 + 109
        // = 110 is even again, so HyBid.class is returned at the early return.
        int stateC = stateFlag;
        stateCount = (stateC + 31) % 128;
        if ((stateC + 31) % 2 != 0) {
            result = HyBid.class;
            Object[] objArr = null;
            int length = objArr.length;
        } else {
            result = HyBid.class;
            stateCount = (stateC + 109) % 128;
            if ((stateC + 109) % 2 == 0) {
                return result;
            } else {
                Object[] objArr2 = null;
                int length2 = objArr2.length;
            }
        }
        return result;
    }

    @Override
    public final BridgeBase getFactory() {
        // getPressedStateDuration() >> 16 is 0 for any duration below 65536, which gives a shift
        // of 1.
        int shiftValue = 1 - (ViewConfiguration.getPressedStateDuration() >> 16);
        String decodedText = decodeString("", shiftValue);
        ColorInfo colorInfo = new ColorInfo(decodedText.intern());

        int stateC = stateCount;
        stateFlag = (stateC + 33) % 128;
        return colorInfo;
    }

    @Override
    public final ConfigPairs.StringPair getPair() {
        // Color.green(0) is 0, so firstValue is 1.
        int firstValue = Color.green(0) + 1;
        String firstDecoded = decodeString("", firstValue);
        int secondValue = KeyEvent.normalizeMetaState(0) + 1;
        String secondDecoded = decodeString("", secondValue);

        ConfigPairs.StringPair pair =
                new ConfigPairs.StringPair(firstDecoded.intern(), secondDecoded.intern());
        // From the starting stateCount of 0, 0 + 33 = 33 is odd, so the pair is returned at once.
        int stateC = stateCount;
        stateFlag = (stateC + 33) % 128;
        if ((stateC + 33) % 2 != 0) {
            return pair;
        }
        Object[] temp = null;
        int length = temp.length;
        return pair;
    }

    @Override
    public final String getName() {
        int stateC = stateFlag;
        stateCount = (stateC + 29) % 128;
        if ((stateC + 29) % 2 == 0) {
            // Both branches are identical: the shift is the sign of the process's elapsed CPU
            // time, which is -1, 0 or 1.
            long processTime = android.os.Process.getElapsedCpuTime();
            String decodedTime = decodeString("", processTime < 0 ?
                    -1 : (processTime == 0 ? 0 : 1));
            return decodedTime.intern();
        } else {
            long processTime = android.os.Process.getElapsedCpuTime();
            String decodedTime = decodeString("", processTime < 0 ?
                    -1 : (processTime == 0 ? 0 : 1));
            return decodedTime.intern();
        }
    }

    @Override
    public final String getVersion() {
        // From stateCount 0, stateFlag becomes 99 and the else branch runs; 99 + 93 = 192 is even,
        // so decodedOpacity is returned directly.
        int stateC = stateCount;
        stateFlag = (stateC + 99) % 128;
        if ((stateC + 99) % 2 == 0) {
            String decodedOpacity = decodeString("",
                    Drawable.resolveOpacity(0, 0) + 1).intern();
            stateCount = (stateFlag + 93) % 128;
            if ((stateFlag + 93) % 2 != 0) {
                Object[] temp = null;
                int length = temp.length;
            }
            return decodedOpacity;
        } else {
            String decodedOpacity = decodeString("",
                    Drawable.resolveOpacity(0, 0) + 1).intern();
            stateCount = (stateFlag + 93) % 128;
            if ((stateFlag + 93) % 2 != 0) {
                Object[] temp = null;
                int length = temp.length;
            }
            return decodedOpacity;
        }
    }

}
