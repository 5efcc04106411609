/*
 * Supplies an ad SDK's adapter details through AppInfo: its entry class, a factory object, a
 * string pair, a name and a version. Each string is rebuilt at call time by decode from a slice of
 * the static char table, then interned so that equal results share one instance. Most getters also
 * step the two static counters modulo 128 and branch on their parity. The counters are shared by
 * all getters and are updated without any lock.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import com.adcolony.sdk.AdColony;

public final class AdColonyAdapterConfig implements AppInfo {
    /**
     * Both counters stay in 0..127 because every update takes a value modulo 128, and their parity
     * is what the getters branch on.
     */
    private static int branchState = 0;
    private static int branchSeed = 1;
    /**
     * Source table for decode, where params[0] and params[1] pick the slice start and length.
     * start+count must lie within the table or arraycopy throws.
     */
    private static char[] encodedChars = {};

    // Copies a slice of the encoded table, then unmixes, rotates, reverses and shifts it as the parameters say.
    private static String decode(String text, boolean leadingSpace, int[] params) {
        try {
            // A non-null text becomes a byte mask with one byte per output char, so it must hold
            // at least count bytes or the loop below indexes past its end.
            byte[] bytes = text != null ? text.getBytes("") : null;
            char[] working;
            // The loop index is a static field of DecodeLock, so the whole transform runs under
            // its lock to keep concurrent decodes from overwriting it.
            synchronized (DecodeLock.lock) {
                int start = params[0];
                int count = params[1];
                int base = params[2];
                int half = params[3];
                char[] copy = new char[count];
                System.arraycopy(encodedChars, start, copy, 0, count);
                if (bytes != null) {
                    char[] tmp = new char[count];
                    com.ironsource.adqualitysdk.sdk.bridge.DecodeLock.index = 0;
                    char prev = 0;
                    // Undoes a running difference: each char is twice the table char, plus one
                    // where the mask byte is 1, minus the previous result. For example, table
                    // chars 3 and 5 with mask 1,0 give 6+1-0=7, then 10-7=3.
                    while (com.ironsource.adqualitysdk.sdk.bridge.DecodeLock.index < count) {
                        if (bytes[com.ironsource.adqualitysdk.sdk.bridge.DecodeLock.index] == 1) {
                            tmp[com.ironsource.adqualitysdk.sdk.bridge.DecodeLock.index] = (char) ((copy[com.ironsource.adqualitysdk.sdk.bridge.DecodeLock.index] << 1) + 1 - prev);
                        } else {
                            tmp[com.ironsource.adqualitysdk.sdk.bridge.DecodeLock.index] = (char) ((copy[com.ironsource.adqualitysdk.sdk.bridge.DecodeLock.index] << 1) - prev);
                        }
                        prev = tmp[com.ironsource.adqualitysdk.sdk.bridge.DecodeLock.index];
                        com.ironsource.adqualitysdk.sdk.bridge.DecodeLock.index++;
                    }
                    copy = tmp;
                }

                // Left rotation by half: with count 5 and half 2, abcde becomes cdeab. half must
                // not exceed count.
                if (half > 0) {
                    char[] rot = new char[count];
                    System.arraycopy(copy, 0, rot, 0, count);
                    System.arraycopy(rot, 0, copy, count - half, half);
                    System.arraycopy(rot, half, copy, 0, count - half);
                }

                // Reversal runs after the rotation, so swapping these two steps would change the
                // result.
                if (leadingSpace) {
                    char[] rev = new char[count];
                    com.ironsource.adqualitysdk.sdk.bridge.DecodeLock.index = 0;
                    while (com.ironsource.adqualitysdk.sdk.bridge.DecodeLock.index < count) {
                        rev[com.ironsource.adqualitysdk.sdk.bridge.DecodeLock.index] = copy[count - com.ironsource.adqualitysdk.sdk.bridge.DecodeLock.index - 1];
                        com.ironsource.adqualitysdk.sdk.bridge.DecodeLock.index++;
                    }
                    copy = rev;
                }

                // Subtracts params[2] from every char, and the char cast wraps modulo 65536, so a
                // char below base ends up as a high value.
                if (base > 0) {
                    com.ironsource.adqualitysdk.sdk.bridge.DecodeLock.index = 0;
                    while (com.ironsource.adqualitysdk.sdk.bridge.DecodeLock.index < count) {
                        copy[com.ironsource.adqualitysdk.sdk.bridge.DecodeLock.index] = (char) (copy[com.ironsource.adqualitysdk.sdk.bridge.DecodeLock.index] - params[2]);
                        com.ironsource.adqualitysdk.sdk.bridge.DecodeLock.index++;
                    }
                }

                working = copy;
            }
            return new String(working);
        } catch (Throwable throwable) {
            // Any failure, including a bad charset name or an out-of-range slice, reaches the
            // caller unwrapped.
            throw rethrow(throwable);
        }
    }

    @Override
    public final Class getAdapterClass() {
        branchState = (branchSeed + 63) % 128;
        int r = branchState;
        int m = (branchSeed + 63) % 2;
        branchSeed = (r + 111) % 128;
        int n = (r + 111) % 2;
        return AdColony.class;
    }

    @Override
    public final BridgeBase getFactory() {
        ConfigName k = new ConfigName(decode("", true, new int[]{}).intern());
        int m = (branchSeed + 121) % 128;
        branchState = m;
        if (m % 2 != 0) {
            throw null;
        }
        return k;
    }


    @Override
    public final ConfigPairs.StringPair getPair() {
        // Key and value come from two decode calls that differ only in the reverse flag.
        ConfigPairs.StringPair sp = new ConfigPairs.StringPair(decode("", true, new int[]{}).intern(), decode("", false, new int[]{}).intern());
        int m = (branchSeed + 27) % 128;
        branchState = m;
        int n = (branchSeed + 27) % 2;
        return sp;
    }

    @Override
    public final String getName() {
        branchState = (branchSeed + 77) % 128;
        int m = branchState;
        int n = (branchSeed + 77) % 2;
        String s = decode("", true, new int[]{}).intern();
        int p = (branchSeed + 47) % 128;
        branchState = p;
        if (p % 2 != 0) {
            throw null;
        }
        return s;
    }

    @Override
    public final String getVersion() {
        branchState = (branchSeed + 25) % 128;
        // Both branches make the same call, so the counter parity does not change the returned
        // string.
        String s = ((branchState % 2 != 0)
                ? decode("", false, new int[]{})
                : decode("", false, new int[]{})).intern();
        return s;
    }

    // Rethrows the undeclared checked exception of the charset lookup unchanged.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast lets a checked Throwable escape without a throws clause, and the
        // RuntimeException return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
