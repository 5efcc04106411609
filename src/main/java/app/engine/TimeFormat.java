/*
 * Gathers stateless helpers plus one shared Random: sleeps, bounded random draws, a local day
 * count, duration text, and byte-level XOR and hex routines. The XOR helpers all count key
 * positions from from, so buildKey followed by copyBytes gives the same bytes as xorWithKey then
 * xorWithString over the same span.
 */
package app.engine;

import com.dorsavel.common.StringCM;
import com.dorsavel.common.util.ArrayByteCM;

import java.util.Random;
import java.util.TimeZone;

/**
 * Static helpers of the game: pauses, random numbers, time texts and the cipher of the server packets.
 */
public class TimeFormat {

    /**
     * One generator serves every draw, so each result depends on the order of calls across the
     * game.
     */
    private static final Random random = new Random();

    /** Bits of the enabled building tiers; every tier is enabled. */
    private static int enabledTiers = -1;

    public static void pause(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // woken early: the loop goes on
        }
    }

    /** A random number from 0 to n - 1. */
    public static int randomInt(int n) {
        // n must be positive: Random.nextInt throws IllegalArgumentException for 0 or less.
        return random.nextInt(n);
    }

    /** A random number from a to b - 1 (a when the range is empty). */
    public static int randomBetween(int a, int b) {
        // randomBetween(5, 8) gives 5, 6 or 7; randomBetween(8, 5) gives 8.
        return b > a ? a + random.nextInt(b - a) : a;
    }

    /** True with the given chance in percent. */
    public static boolean chance(int percent) {
        // nextInt(100) yields 0..99, so chance(30) is true for 30 of 100 values, chance(0) never
        // and chance(100) always.
        return random.nextInt(100) < percent;
    }

    public static boolean isFlagSet(int bit) {
        // Java uses only the low five bits of the shift count, so isFlagSet(33) tests bit 1.
        return (enabledTiers & (1 << bit)) != 0;
    }

    /** Days since 1970-01-01 in the local time zone. */
    public static int getDayNumber() {
        long now = System.currentTimeMillis();
        // The zone offset at this instant, daylight saving included, is added before dividing by
        // the 86400000 ms of a day, so the number changes at local midnight.
        return (int) ((now + TimeZone.getDefault().getOffset(now)) / 86400000L);
    }

    /** A duration in seconds as "h:mm:ss", or "mm:ss" under an hour. */
    public static StringCM formatTime(int seconds) {
        if (seconds < 0) {
            // Negative input prints as 00:00.
            seconds = 0;
        }
        int h = seconds / 3600;
        int m = seconds / 60 % 60;
        int s = seconds % 60;
        // Minutes and seconds are zero-padded, hours are not: 3725 gives 1:02:05 and 59 gives
        // 00:59.
        String text = (m < 10 ? "0" : "") + m + ":" + (s < 10 ? "0" : "") + s;
        return StringCM.valueOfC(h > 0 ? h + ":" + text : text);
    }

    /** XORs bytes from..to-1 with the four bytes of key, low byte first. */
    public static void xorWithKey(int key, ArrayByteCM buf, int from, int to) {
        for (int i = from; i < to; i++) {
            // The byte cast keeps the low eight bits of the shifted key; at i - from = 5 the shift
            // is 8, the key's second byte.
            buf.set(i, (byte) (buf.get(i) ^ (key >> (8 * ((i - from) % 4)))));
        }
    }

    /** XORs bytes from..to-1 with the characters of s, cycled. */
    public static void xorWithString(StringCM s, ArrayByteCM buf, int from, int to) {
        // s must not be empty: n of 0 makes the modulo throw ArithmeticException. Each char is cut
        // to its low byte by the cast.
        int n = s.length();
        for (int i = from; i < to; i++) {
            buf.set(i, (byte) (buf.get(i) ^ s.charAt((i - from) % n)));
        }
    }

    /** The first len bytes of buf as lowercase hexadecimal text. */
    public static ArrayByteCM encodeBuffer(ArrayByteCM buf, int len) {
        String digits = "0123456789abcdef";
        ArrayByteCM text = new ArrayByteCM(len * 2);
        for (int i = 0; i < len; i++) {
            // & 0xFF turns a negative byte into 0..255, so -1 becomes 255 and prints ff; the
            // output is twice len bytes, high digit first.
            int b = buf.get(i) & 0xFF;
            text.set(i * 2, (byte) digits.charAt(b >> 4));
            text.set(i * 2 + 1, (byte) digits.charAt(b & 15));
        }
        return text;
    }

    /** The key stream of the replies: the bytes of key XOR the characters of s, one full cycle of both. */
    public static ArrayByteCM buildKey(int key, StringCM s) {
        int n = s.length();
        // 4 * n is a common multiple of 4 and n, so the stream repeats exactly when cycled: for n
        // = 3 it is 12 bytes.
        ArrayByteCM keys = new ArrayByteCM(4 * n);
        for (int i = 0; i < 4 * n; i++) {
            keys.set(i, (byte) ((key >> (8 * (i % 4))) ^ s.charAt(i % n)));
        }
        return keys;
    }

    /** XORs len bytes of data from index from with the key stream, cycled. */
    public static void copyBytes(ArrayByteCM key, ArrayByteCM data, int from, int len) {
        // The stream index restarts at 0 for data[from], matching buildKey's positions; an empty
        // key throws ArithmeticException.
        int n = key.length();
        for (int i = 0; i < len; i++) {
            data.set(from + i, (byte) (data.get(from + i) ^ key.get(i % n)));
        }
    }
}
