/*
 * Supplies a second ad SDK's adapter details through AppInfo. Each string is deciphered by decode
 * and cut to a length computed from Android calls at run time. decode reverses sixteen rounds of a
 * TEA-style scheme keyed by the four static chars, working on two-char blocks. It holds
 * BlockDecodeState's lock because its loop index is a shared static field, and the getters also
 * step the shared static counters modulo 128.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.text.TextUtils;
import android.view.KeyEvent;

import com.five_corp.ad.FiveAd;

public final class FiveAdConfig implements AppInfo {
    private static int branchState = 0;
    private static int branchSeed = 1;
    /**
     * The four key chars feed the round function in pairs: key0 and key1 for block[0], key2 and
     * key3 for block[1].
     */
    private static char key0 = '\u6769';
    private static char key1 = '\uad12';
    private static char key2 = '\u1d58';
    private static char key3 = '\u0822';

    // Deciphers the input two chars at a time with a 16-round Feistel cipher.
    private static String decode(String v, int len) {
        char[] in = v != null ? v.toCharArray() : null;

        synchronized (BlockDecodeState.lock) {
            // The input length must be even, because each step reads two chars, and an odd length
            // reads past the end.
            char[] out = new char[in.length];
            BlockDecodeState.index = 0;
            char[] block = new char[2];

            while (BlockDecodeState.index < in.length) {
                block[0] = in[BlockDecodeState.index];
                block[1] = in[BlockDecodeState.index + 1];
                // Rounds run backwards: sum starts at the last round's value and drops by the step
                // each round, and block[1] is undone before block[0].
                int sum = 58224;
                int r = 0;

                while (r < 16) {
                    // The round math is done in int, but the char cast keeps only the low 16 bits,
                    // so each half wraps modulo 65536.
                    int b1 = block[1] - (((block[0] << 4) + key2) ^ (block[0] + sum) ^ ((block[0] >>> 5) + key3));
                    block[1] = (char) b1;
                    int b0 = block[0] - (((block[1] << 4) + key0) ^ (block[1] + sum) ^ ((block[1] >>> 5) + key1));
                    block[0] = (char) b0;
                    sum -= 40503;
                    r++;
                }

                out[BlockDecodeState.index] = block[0];
                out[BlockDecodeState.index + 1] = block[1];
                BlockDecodeState.index += 2;
            }

            // len drops trailing padding from the last block and must not exceed the input length.
            return new String(out, 0, len);
        }
    }

    @Override
    public final Class getAdapterClass() {
        branchState = (branchSeed + 1) % 128;
        int r = branchState;
        int q = (branchSeed + 1) % 2;
        branchSeed = (r + 21) % 128;
        int p = (r + 21) % 2;
        return FiveAd.class;
    }

    @Override
    public final BridgeBase getFactory() {
        ConfigTag ct = new ConfigTag(decode("", 5 - TextUtils.lastIndexOf("", '0', 0)).intern());
        int j = (branchState + 123) % 128;
        branchSeed = j;
        if (j % 2 == 0) {
            int z = 31 / 0;
        }
        return ct;
    }

    @Override
    public final ConfigPairs.StringPair getPair() {
        ConfigPairs.StringPair p = new ConfigPairs.StringPair(
                decode("", 17 - (android.os.Process.myPid() >> 22)).intern(),
                decode("", 3 - KeyEvent.normalizeMetaState(0)).intern()
        );
        int r = (branchSeed + 47) % 128;
        branchState = r;
        if (r % 2 != 0) {
            throw null;
        }
        return p;
    }

    @Override
    public final String getName() {
        branchState = (branchSeed + 23) % 128;
        int k = branchState;
        int j = k % 2;
        String s = decode("", KeyEvent.keyCodeFromString("") + 6).intern();
        int r = (k + 51) % 128;
        branchSeed = r;
        boolean b = r % 2 != 0;
        return s;
    }

    @Override
    public final String getVersion() {
        branchState = (branchSeed + 107) % 128;
        int i = branchState;
        String s = decode("", i % 2 != 0 ? (66 / android.os.Process.getGidForName("")) : (22 - android.os.Process.getGidForName(""))).intern();
        return s;
    }
}
