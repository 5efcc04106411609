/*
 * Static helpers for reading wall-clock and monotonic time, starting an AsyncTask on the shared
 * thread pool, merging two lists as a set union, and decrypting a Base64 payload with a
 * password-derived key. Decryption reads the IV and salt from hex strings through hexToBytes, and
 * takes cipher and algorithm names, the charset and error texts from decodeString. decodeString
 * slices charTable while holding DecodeLock. opIndex and opState are static counters that every
 * helper rewrites.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.annotation.TargetApi;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;

public class TaskExecutor {

    /**
     * Wall-clock time from the default Calendar, which can jump when the device clock changes;
     * elapsedRealtime is the one to use for measuring intervals.
     */
    public static long currentTimeMillis() {
        int state = opState + 35;
        opIndex = state % 128;
        if (state % 2 == 0) {
            Calendar.getInstance().getTimeInMillis();
            throw null;
        }
        long timeInMillis = Calendar.getInstance().getTimeInMillis();
        opState = (opIndex + 111) % 128;
        return timeInMillis;
    }

    /**
     * Milliseconds since boot, including deep sleep; it never goes backwards, so the difference
     * between two calls gives a reliable duration.
     */
    public static long elapsedRealtime() {
        opIndex = (opState + 91) % 128;
        long elapsedRealtime = SystemClock.elapsedRealtime();
        opIndex = (opState + 105) % 128;
        return elapsedRealtime;
    }

    @TargetApi(3)
    public static void executeAsync(final AsyncTask<Object, ?, Object> task, final Object... params) {
        opState = (opIndex + 105) % 128;
        int state = opState + 23;
        opIndex = state % 128;
        if (state % 2 == 0) {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
            throw null;
        }
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }

    // Returns the union of both lists without duplicates.
    public static List mergeLists(List a, List b) {
        // a must be non-null while b may be null; order is lost because a HashSet holds the
        // result, so [1,2] and [2,3] yield 1, 2 and 3 in hash order.
        Set merged = new HashSet<>(a);
        if (b != null) {
            int state = opState + 45;
            opIndex = state % 128;
            if (state % 2 == 0) {
                merged.addAll(b);
                throw null;
            }
            merged.addAll(b);
            opIndex = (opState + 59) % 128;
        }
        return new ArrayList<>(merged);
    }

    /**
     * Returns the decrypted text, or an empty string when the input cannot be decoded; a failure
     * after decoding returns whatever text was read before the error.
     */
    public static String decryptBase64Aes(final String encrypted, final String password, final String params, final String origin) throws UnsupportedEncodingException {
        final StringBuilder stringBuilder = new StringBuilder();
        final byte[] cryptedData;
        try {
            // the first 16 bytes of the decoded payload are skipped
            final byte[] decoded = Base64.decode(encrypted.getBytes(), Base64.DEFAULT);
            // A payload shorter than 16 bytes makes copyOfRange throw, which lands in the catch
            // and yields an empty result.
            cryptedData = Arrays.copyOfRange(decoded, 16, decoded.length);
        } catch (Throwable e) {
            ErrorLogger.reportError(decodeString("", true, new int[]{}).intern(), decodeString(null, true, new int[]{}).intern(), e, false);
            return stringBuilder.toString();
        }
        InputStream inputStream = null;
        try {
            // params and origin are hex strings; the IV uses only the first block-size bytes of
            // iv, so a shorter iv makes IvParameterSpec throw and ends in the outer catch.
            final byte[] iv = hexToBytes(params);
            final byte[] salt = hexToBytes(origin);
            final Cipher aesCipherForDecryption = Cipher.getInstance(decodeString("", false, new int[]{}).intern());
            // One key-derivation iteration and a 256-bit key length; changing either produces a
            // different key, and payloads encrypted with the current settings would no longer
            // decrypt.
            final PBEKeySpec keySpec = new PBEKeySpec(password.toCharArray(), salt, 1, 256);
            aesCipherForDecryption.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance(decodeString("", true, new int[]{}).intern(), decodeString("", true, new int[]{}).intern()).generateSecret(keySpec), new IvParameterSpec(iv, 0, aesCipherForDecryption.getBlockSize()));
            inputStream = new CipherInputStream(new ByteArrayInputStream(cryptedData), aesCipherForDecryption);
            decodeString("", true, new int[]{}).intern();
            final byte[] buffer = new byte[8192];
            // Reads in 8 KiB chunks until read returns -1; each chunk is turned into text with the
            // charset name from decodeString and appended.
            int read = inputStream.read(buffer);
            while (read >= 0) {
                stringBuilder.append(new String(buffer, 0, read, decodeString("", true, new int[]{}).intern()));
                read = inputStream.read(buffer);
                opState = (opIndex + 99) % 128;
            }
            try {
                // Closes the stream on the success path; with no finally block, the catch paths
                // below close it themselves.
                inputStream.close();
            } catch (Throwable ignored) {
                // a failed close does not affect the decrypted text
            }
        } catch (Throwable e) {
            try {
                // If reporting itself throws, the stream is closed and the reporting failure is
                // logged instead, and then the partial text is returned.
                ErrorLogger.reportError(decodeString("", true, new int[]{}).intern(), decodeString("", false, new int[]{}).intern(), e, false);
            } catch (Throwable t) {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Throwable ignored) {
                        // already reporting a failure
                    }
                }
                ErrorLogger.reportError(decodeString("", true, new int[]{}).intern(), decodeString(null, true, new int[]{}).intern(), t, false);
                return stringBuilder.toString();
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                    opIndex = (opState + 79) % 128;
                } catch (Throwable ignored) {
                    // a failed close does not affect the decrypted text
                }
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Each pair of hex digits becomes one byte, high digit first: "0a1F" gives 10, then 1 shifted
     * by 4 plus 15 = 31; an odd length makes charAt(j + 1) throw.
     */
    private static byte[] hexToBytes(final String s) {
        int state = opState + 37;
        opIndex = state % 128;
        int i;
        int n;
        if (state % 2 == 0) {
            i = s.length();
            n = i << 3;
        } else {
            i = s.length();
            n = i / 2;
        }
        final byte[] array = new byte[n];
        for (int j = 0; j < i; j += 2) {
            opState = (opIndex + 111) % 128;
            array[j / 2] = (byte) ((Character.digit(s.charAt(j), 16) << 4) + Character.digit(s.charAt(j + 1), 16));
        }
        opIndex = (opState + 37) % 128;
        return array;
    }

    /**
     * Static counters shared by every helper here and rewritten modulo 128, so they stay in
     * 0..127.
     */
    private static int opIndex = 1;
    private static int opState;

    // Rebuilds an obfuscated string from a slice of the shared character table.
    private static String decodeString(String data, boolean reverseKeys, int[] keys) throws UnsupportedEncodingException {
        // keys holds four ints: an offset into charTable, a length, a value subtracted from each
        // character, and a rotation count.
        final byte[] dataBytes = data != null ? data.getBytes("") : null;
        synchronized (DecodeLock.lock) {
            int offset = keys[0];
            int length = keys[1];
            int i = keys[2];
            int cross = keys[3];
            char[] currentKeys = new char[length];
            System.arraycopy(charTable, offset, currentKeys, 0, length);

            if (dataBytes != null) {
                final char[] newKeys = new char[length];
                DecodeLock.position = 0;
                char previous = '\0';
                while (DecodeLock.position < length) {
                    if (dataBytes[DecodeLock.position] == 1) {
                        // When data is present, each character is doubled, gets 1 added when the
                        // matching data byte is 1, and has the previous result subtracted, so
                        // every output depends on all earlier ones.
                        newKeys[DecodeLock.position] = (char) ((currentKeys[DecodeLock.position] << 1) + 1 - previous);
                    } else {
                        newKeys[DecodeLock.position] = (char) ((currentKeys[DecodeLock.position] << 1) - previous);
                    }
                    previous = newKeys[DecodeLock.position];
                    DecodeLock.position++;
                }
                currentKeys = newKeys;
            }

            // Rotates left by cross: with length 5 and cross 2, [a,b,c,d,e] becomes [c,d,e,a,b].
            if (cross > 0) {
                final char[] pastKeys = new char[length];
                System.arraycopy(currentKeys, 0, pastKeys, 0, length);
                System.arraycopy(pastKeys, 0, currentKeys, length - cross, cross);
                System.arraycopy(pastKeys, cross, currentKeys, 0, length - cross);
            }

            // Reversal runs after the rotation; swapping these two steps would change the result.
            if (reverseKeys) {
                final char[] tmpKeys = new char[length];
                DecodeLock.position = 0;
                while (DecodeLock.position < length) {
                    tmpKeys[DecodeLock.position] = currentKeys[length - DecodeLock.position - 1];
                    DecodeLock.position++;
                }
                currentKeys = tmpKeys;
            }

            // Subtracts keys[2] from every character; the cast wraps the result within the char
            // range.
            if (i > 0) {
                DecodeLock.position = 0;
                for (; DecodeLock.position < length; DecodeLock.position++) {
                    currentKeys[DecodeLock.position] = (char) (currentKeys[DecodeLock.position] - keys[2]);
                }
            }

            return new String(currentKeys);
        }
    }

    /**
     * Source characters that decodeString copies slices from; every decoded string depends on
     * their order.
     */
    private static char[] charTable = {};
}
