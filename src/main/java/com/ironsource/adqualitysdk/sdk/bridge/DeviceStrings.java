/*
 * Supplies three strings decoded once per instance (prefix, separator and suffix) plus a path
 * builder. The static initializer sets the key before anything calls decode. buildPath joins the
 * prefix, a further decoded constant and the caller's value, substituting empty strings for nulls.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.text.TextUtils;
import android.view.ViewConfiguration;

public final class DeviceStrings {
    private static int counterE = 0;
    private static int counterF = 1;
    /**
     * Set only by initKey. decode reads it, so it must be assigned first; the static block does
     * that before any instance field initializer can call decode.
     */
    private static long key;
    private final String prefix = decode("", ViewConfiguration.getMaximumDrawingCacheSize() >> 24).intern();
    private final String separator = decode("", ViewConfiguration.getTouchSlop() >> 8).intern();
    private final String suffix = decode("", ViewConfiguration.getKeyRepeatDelay() >> 16).intern();

    // Decodes an obfuscated string constant; the first four characters are the seed.
    private static String decode(String encoded, int seed) {
        char[] charArray = (char[]) (encoded != null ? encoded.toCharArray() : encoded);
        synchronized (StringDecryptor.lock) {
            // transform returns the working array; its first four characters act as the seed for
            // all later positions.
            char[] transform = StringDecryptor.transform(key, charArray, seed);
            for (StringDecryptor.index = 4; StringDecryptor.index < transform.length; StringDecryptor.index++) {
                StringDecryptor.shift = StringDecryptor.index - 4;
                // From index 4 on, each character is XORed with one of the four seed characters
                // (cycling through i % 4) and with (i - 4) * key, keeping the low 16 bits. Index
                // 6, for example, uses transform[2] and 2 * key.
                transform[StringDecryptor.index] = (char) ((transform[StringDecryptor.index] ^ transform[StringDecryptor.index % 4]) ^ (StringDecryptor.shift * key));
            }
            // The four seed characters are dropped, so the result has four fewer characters than
            // the working array.
            return new String(transform, 4, transform.length - 4);
        }
    }

    static void initKey() {
        key = 4171095846791330214L;
    }

    static {
        initKey();
        // The decoded string is interned but not stored; only its copy in the string pool remains.
        decode("", TextUtils.indexOf("", "")).intern();
        counterE = (counterF + 97) % 128;
        if (counterE % 2 != 0) {
            int i = 84 / 0;
        }
    }

    public final String getPrefix() {
        counterE = (counterF + 35) % 128;
        String prefix = this.prefix;
        counterE = (counterF + 67) % 128;
        return prefix;
    }

    public final String getSuffix() {
        counterE = (counterF + 57) % 128;
        String suffix = this.suffix;
        counterE = (counterF + 5) % 128;
        return suffix;
    }

    /**
     * Builds prefix + decoded constant + value, with a null prefix or null value replaced by an
     * empty string. A null value therefore yields just the prefix and the constant.
     */
    public final String buildPath(String value) {
        StringBuilder builder = new StringBuilder();
        String prefix = this.prefix;
        if (prefix != null) {
            counterF = (counterE + 79) % 128;
            if (counterF % 2 == 0) {
                int i = 73 / 0;
            }
        } else {
            prefix = "";
        }
        StringBuilder joined = builder.append(prefix).append(decode("", ViewConfiguration.getKeyRepeatTimeout() >> 16).intern());
        if (value != null) {
            counterE = (counterF + 47) % 128;
            if (counterE % 2 != 0) {
                throw null;
            }
        } else {
            counterF = (counterE + 67) % 128;
            value = "";
        }
        return joined.append(value).toString();
    }

    public final String getSeparator() {
        counterF = (counterE + 69) % 128;
        if (counterF % 2 == 0) {
            throw null;
        }
        return this.separator;
    }
}
