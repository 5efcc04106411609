/*
 * Reads two booleans and one string from a playback JSON object, each under a key returned by the
 * private decrypt routine, and exposes them through getters. The decoder follows the same
 * keystream steps as the one in AdSourceConfig but XORs in this class's own masks. It also locks
 * the same KeystreamCipherState.LOCK, so decodes from both classes run one at a time.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

import org.json.JSONObject;

public final class PlaybackFlags {
    /**
     * Masks XORed into each decoded char, kept apart from the masks in AdSourceConfig.
     */
    private static long longMask;
    private static int intMask = 1768274986;
    private static char charMask;
    /**
     * optBoolean gives false when the key is missing or its value isn't boolean.
     */
    private boolean skippable;
    private boolean muted;
    /**
     * An interned string; optString yields an empty string when the key is absent.
     */
    private String text;

    public PlaybackFlags(JSONObject playbackJson) {
        skippable = playbackJson.optBoolean(
                decrypt("", (char) (ViewConfiguration.getKeyRepeatDelay() >> 16), "",
                    ViewConfiguration.getFadingEdgeLength() >> 16, "").intern());
        muted = playbackJson.optBoolean(
                decrypt("", (char) TextUtils.getOffsetBefore("", 0), "",
                    (ViewConfiguration.getLongPressTimeout() >> 16) - 1845355360, "").intern());
        text = StringPool.intern(
            playbackJson.optString(
                decrypt("", (char) (51953 - KeyEvent.normalizeMetaState(0)), "",
                    TextUtils.lastIndexOf("", '0') + 1, "").intern()));
    }

    // Decodes a key by XOR-ing it with a keystream generated from the two seed arrays.
    private static String decrypt(String carrySeed, char keyMask, String encoded, int carryOffset, String keySeed) {
        char[] keySeedChars = keySeed != null ? keySeed.toCharArray() : null;
        char[] data = encoded != null ? encoded.toCharArray() : null;
        char[] carrySeedChars = carrySeed != null ? carrySeed.toCharArray() : null;
        // The lock is shared with AdSourceConfig.decrypt because both write the same static index
        // and value.
        synchronized (KeystreamCipherState.LOCK) {
            char[] keyChars = keySeedChars.clone();
            char[] carryChars = carrySeedChars.clone();
            keyChars[0] = (char) (keyMask ^ keyChars[0]);
            carryChars[2] += (char) carryOffset;
            int length = data.length;
            char[] result = new char[length];
            KeystreamCipherState.index = 0;
            // At position 1, the product uses keyChars[1], the carry comes from carryChars[3] and
            // the new value lands in keyChars[0]. That value feeds position 4, since 4 % 4 is 0.
            while (KeystreamCipherState.index < length) {
                int position = KeystreamCipherState.index;
                int next = (position + 2) % 4;
                int target = (position + 3) % 4;
                int product = keyChars[position % 4] * 32718;
                char carried = carryChars[next];
                char value = (char) ((product + carried) % 65535);
                KeystreamCipherState.value = value;
                // The carry must read keyChars[target] before the next line replaces it, or later
                // output changes.
                carryChars[target] = (char) ((keyChars[target] * 32718 + carried) / 65535);
                keyChars[target] = value;
                // The long XOR result is cut down to its low 16 bits through the int and char
                // casts.
                result[position] = (char) (int) (value ^ data[position] ^ longMask ^ intMask ^ charMask);
                KeystreamCipherState.index = position + 1;
            }
            return new String(result);
        }
    }

    public String getText() {
        return text;
    }

    public boolean isSkippable() {
        return skippable;
    }

    public boolean isMuted() {
        return muted;
    }
}
