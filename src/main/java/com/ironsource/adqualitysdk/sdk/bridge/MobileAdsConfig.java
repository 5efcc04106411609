/*
 * Supplies a third ad SDK's adapter details through AppInfo and picks the factory by whether that
 * SDK can be loaded. isSdkAvailable asks Prode whether the check is bypassed; otherwise it loads a
 * class by a decoded name. getFactory returns a ConfigValue.ConfigValueBuilder when the SDK is
 * available and a plain ConfigValue when it is not, each built from a decoded string. decode
 * shifts, rotates and reverses chars under DecodeState's lock, because its index, current char and
 * shift are shared static fields.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.google.android.gms.ads.MobileAds;

public final class MobileAdsConfig implements AppInfo {
    private static int branchState = 0;
    private static int branchSeed = 1;
    /**
     * Subtracted from every char in decode after the caller's delta is added, so the net shift is
     * delta minus 145; for example, delta 243 adds 98.
     */
    private static int charBias = 145;

    // Reports whether the SDK class can be loaded, unless the check is bypassed.
    private static boolean isSdkAvailable() {
        boolean bypassed;
        // Any Throwable from the bypass check or the class lookup, such as ClassNotFoundException,
        // makes the SDK count as missing.
        try {
            bypassed = Prode.isBypassed();
            if (!bypassed) {
                Class.forName(decode(true, ((android.os.Process.getThreadPriority(0) + 20) >> 6) + 38, "", 33 - View.getDefaultSize(0, 0), 243 + TextUtils.lastIndexOf("", '0')).intern());
            }
        } catch (Throwable th) {
            return false;
        }
        // A bypass answers true without loading any class.
        if (bypassed) {
            int i = branchState + 25;
            branchSeed = i % 128;
            int j = i % 2;
            return true;
        }
        int i = branchSeed + 101;
        branchState = i % 128;
        if (i % 2 != 0) {
            throw null;
        }
        return true;
    }

    // Shifts each char, then optionally rotates and reverses the result.
    private static String decode(boolean reverse, int len, String v, int arg, int delta) {
        char[] input = v != null ? v.toCharArray() : null;

        synchronized (DecodeState.lock) {
            // len, not the input length, sets the output size, so the input must hold at least len
            // chars.
            char[] tmp = new char[len];
            DecodeState.index = 0;

            while (DecodeState.index < len) {
                DecodeState.current = input[DecodeState.index];
                // Adds delta and then subtracts charBias, and both char casts wrap modulo 65536.
                tmp[DecodeState.index] = (char) (DecodeState.current + delta);
                tmp[DecodeState.index] = (char) (tmp[DecodeState.index] - charBias);
                DecodeState.index++;
            }

            // Left rotation by arg: with len 4 and arg 1, wxyz becomes xyzw. arg must not exceed
            // len.
            if (arg > 0) {
                DecodeState.shift = arg;
                char[] shifted = new char[len];
                System.arraycopy(tmp, 0, shifted, 0, len);
                System.arraycopy(shifted, 0, tmp, len - DecodeState.shift, DecodeState.shift);
                System.arraycopy(shifted, DecodeState.shift, tmp, 0, len - DecodeState.shift);
            }

            char[] finale = tmp;

            // Reversal follows the rotation, so in the earlier example xyzw would become wzyx.
            if (reverse) {
                finale = new char[len];
                DecodeState.index = 0;

                while (DecodeState.index < len) {
                    finale[DecodeState.index] = tmp[len - DecodeState.index - 1];
                    DecodeState.index++;
                }
            }

            return new String(finale);
        }
    }

    @Override
    public final Class getAdapterClass() {
        branchState = (branchSeed + 57) % 128;
        int j = branchState;
        int z = (branchSeed + 57) % 2;
        branchSeed = (j + 13) % 128;
        int m = (j + 13) % 2;
        return MobileAds.class;
    }

    @Override
    public final BridgeBase getFactory() {
        int v = branchState + 1;
        branchSeed = v % 128;

        boolean available;
        if (v % 2 == 0) {
            available = isSdkAvailable();
            int q = 66 / 0;
        } else {
            available = isSdkAvailable();
        }

        // The available path returns a builder, while the other path builds a plain ConfigValue
        // from a separate decode call with its own arguments.
        if (available) {
            ConfigValue.ConfigValueBuilder cvb = new ConfigValue.ConfigValueBuilder(decode(true, 4 - TextUtils.lastIndexOf("", '0', 0, 0), "", 1 - (ViewConfiguration.getPressedStateDuration() >> 16), 248 - TextUtils.indexOf("", "")).intern());
            int nv = branchState + 57;
            branchSeed = nv % 128;
            if (nv % 2 == 0) {
                int z = 17 / 0;
            }
            return cvb;
        }

        return new ConfigValue(decode(true, 5 - (KeyEvent.getMaxKeyCode() >> 16), "", 1 - View.combineMeasuredStates(0, 0), 248 - (ViewConfiguration.getTapTimeout() >> 16)).intern());
    }

    @Override
    public final ConfigPairs.StringPair getPair() {
        ConfigPairs.StringPair p = new ConfigPairs.StringPair(
                decode(true, 16 - KeyEvent.getDeadChar(0, 0), "", TextUtils.indexOf("", "", 0) + 8, (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 248).intern(),
                decode(false, 3 - (android.os.Process.myPid() >> 22), "", TextUtils.lastIndexOf("", '0', 0, 0) + 4, 193 - TextUtils.indexOf("", '0')).intern()
        );

        int r = (branchState + 125) % 128;
        branchSeed = r;
        if (r % 2 == 0) {
            int z = 64 / 0;
        }
        return p;
    }

    @Override
    public final String getName() {
        String s;
        int i = branchState + 19;
        branchSeed = i % 128;

        // The two branches call decode with different arguments, so the returned name depends on
        // the counter parity.
        if (i % 2 == 0) {
            int len = 101 >>> TextUtils.lastIndexOf("", '^', 0, 1);
            ViewConfiguration.getKeyRepeatTimeout();
            s = decode(true, len, "", 0, KeyEvent.normalizeMetaState(0) * 9036);
        } else {
            s = decode(true, TextUtils.lastIndexOf("", '0', 0, 0) + 6, "", (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 1, 248 - KeyEvent.normalizeMetaState(0));
        }

        String out = s.intern();
        int n = branchSeed + 105;
        branchState = n % 128;
        if (n % 2 != 0) {
            throw null;
        }
        return out;
    }

    @Override
    public final String getVersion() {
        branchState = (branchSeed + 37) % 128;
        int p = branchState;
        int z = (branchSeed + 37) % 2;
        int len = 36 + (ViewConfiguration.getMinimumFlingVelocity() >> 16);
        int arg = 24 - TextUtils.indexOf("", '0', 0);
        float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        // The delta is 240 plus the sign of the fraction, which is -1, 0 or 1.
        String r = decode(false, len, "", arg, 240 + (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1)).intern();
        int q = p + 59;
        branchSeed = q % 128;
        if (q % 2 == 0) {
            throw null;
        }
        return r;
    }
}
