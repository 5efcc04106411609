/*
 * Produces a device identifier string. getDeviceId first reads an entry from Settings.Secure
 * through the application context's content resolver and returns it when non-null. Otherwise it
 * logs through logValue and falls back to loadOrCreateUuid, which keeps a random UUID in
 * SharedPreferences so later calls return the same value. All setting and preference keys are
 * built by decode from the static character table.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

public final class DeviceIdentifier {
    // Control-flow counters updated throughout the class.
    private static int flowCounter;
    private static int flowIndex = 1;
    private static char[] charTable = {};

    public static String getDeviceId(Context context) {
        int i = flowIndex + 93;
        flowCounter = i % 128;
        String string;
        // Both branches make the same lookup and differ only in the reverse flag passed to decode.
        if (i % 2 != 0) {
            string = Settings.Secure.getString(context.getApplicationContext().getContentResolver(),
                    decode("", false, new int[]{}).intern());
            if (string != null) {
                return string;
            }
        } else {
            string = Settings.Secure.getString(context.getApplicationContext().getContentResolver(),
                    decode("", true, new int[]{}).intern());
            if (string != null) {
                return string;
            }
        }
        int i2 = flowCounter + 85;
        flowIndex = i2 % 128;
        int i3 = i2 % 2;
        logValue(decode("", true, new int[]{}).intern(), decode("", true, new int[]{}).intern());
        // Reached only when the secure setting is null, since both branches above return any
        // non-null value.
        string = loadOrCreateUuid(context);
        int i4 = flowCounter + 107;
        flowIndex = i4 % 128;
        int i5 = i4 % 2;
        return string;
    }

    private static String loadOrCreateUuid(Context context) {
        int i = flowCounter + 29;
        flowIndex = i % 128;
        int i2 = i % 2;
        SharedPreferences sharedPreferences = context.getSharedPreferences(decode("", true, new int[]{}).intern(), 0);
        String string = sharedPreferences.getString(decode("", true, new int[]{}).intern(), null);
        // isEmpty covers both a missing key, where getString returns the null default, and a
        // stored empty string; either one leads to a new UUID.
        if (TextUtils.isEmpty(string)) {
            int i3 = flowIndex + 81;
            flowCounter = i3 % 128;
            int i4 = i3 % 2;
            string = UUID.randomUUID().toString();
            // commit() writes synchronously before returning, so an immediate second call reads
            // this UUID instead of generating another.
            sharedPreferences.edit().putString(decode("", true, new int[]{}).intern(), string).commit();
            int i5 = flowIndex + 65;
            flowCounter = i5 % 128;
            int i6 = i5 % 2;
        }
        return string;
    }

    public static void logValue(String str, String str2) {
        int i = flowIndex + 23;
        flowCounter = i % 128;
        int i2 = i % 2;
        EventLogger.logValue(str, str2);
        int i3 = flowCounter + 17;
        flowIndex = i3 % 128;
        if (i3 % 2 == 0) {
            int i4 = 35 / 0;
        }
    }

    public static void logEntry(String str, String str2) {
        int i = flowCounter + 43;
        flowIndex = i % 128;
        int i2 = i % 2;
        EventLogger.logEntry(str, str2);
        if (i2 == 0) {
            int i3 = 0 / 0;
        }
    }

    // Decodes an obfuscated string constant from the character table.
    private static String decode(String s, boolean reverse, int[] params) {
        // Copies length characters from charTable starting at offset, then applies up to four
        // steps in a fixed order: a running bit-based transform when s is non-null, a left
        // rotation, an optional reversal, and a subtraction of shift from every character.
        // Reordering the steps changes the result.
        try {
            byte[] bits = s != null ? s.getBytes("") : null;
            String result;
            // The loop position lives in the static DecodeLock.index, so the whole transform must
            // hold DecodeLock.lock or concurrent calls would overwrite each other's position.
            synchronized (DecodeLock.lock) {
                int offset = params[0];
                int length = params[1];
                int shift = params[2];
                int rotation = params[3];
                char[] table = charTable;
                char[] chars = new char[length];
                System.arraycopy(table, offset, chars, 0, length);
                if (bits != null) {
                    char[] decoded = new char[length];
                    DecodeLock.index = 0;
                    char previous = '\0';
                    while (true) {
                        int index = DecodeLock.index;
                        if (index >= length) {
                            break;
                        }
                        // Each output is twice the table character plus its bit, minus the
                        // previous output: characters 5 and 8 with bits 1 and 0 give 11, then 16 -
                        // 11 = 5.
                        if (bits[index] == 1) {
                            decoded[index] = (char) ((chars[index] << 1) + 1 - previous);
                        } else {
                            decoded[index] = (char) ((chars[index] << 1) - previous);
                        }
                        previous = decoded[index];
                        index++;
                        DecodeLock.index = index;
                    }
                    chars = decoded;
                }
                if (rotation > 0) {
                    char[] copy = new char[length];
                    System.arraycopy(chars, 0, copy, 0, length);
                    // The first rotation characters move to the end: for A B C D with rotation 1,
                    // split is 3, copy[0] lands at index 3 and copy[1..3] at 0..2, giving B C D A.
                    int split = length - rotation;
                    System.arraycopy(copy, 0, chars, split, rotation);
                    System.arraycopy(copy, rotation, chars, 0, split);
                }
                if (reverse) {
                    char[] reversed = new char[length];
                    DecodeLock.index = 0;
                    while (true) {
                        int index = DecodeLock.index;
                        if (index >= length) {
                            break;
                        }
                        reversed[index] = chars[length - index - 1];
                        index++;
                        DecodeLock.index = index;
                    }
                    chars = reversed;
                }
                if (shift > 0) {
                    DecodeLock.index = 0;
                    while (true) {
                        int index = DecodeLock.index;
                        if (index >= length) {
                            break;
                        }
                        chars[index] -= params[2];
                        index++;
                        DecodeLock.index = index;
                    }
                }
                result = new String(chars);
            }
            return result;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the throwable is rethrown unchanged. Because the caller
        // writes throw sneakyThrow(th), its catch block needs no return, and checked exceptions
        // leave without a throws clause.
        throw (T) thrown;
    }
}
