/*
 * Builds one ad source's settings from a JSON object inside the constructor, looking up each value
 * under a key name returned by the private decrypt routine. Plain strings pass through
 * StringPool.intern, and the flag is read with optBoolean. Arrays and nested objects go to
 * JsonCollections with a converter for each element: StringItemParser, AdItemParser, FlagParser,
 * or a NamedItemParser that carries the type argument. A null result is replaced by an empty
 * collection, so tags, ads, rules and options are never null once the constructor returns.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public final class AdSourceConfig {
    /**
     * Static masks that decrypt XORs into every output char, together with the keystream value.
     */
    private static long longMask;
    private static int intMask;
    private static char charMask = '\u372e';
    /**
     * The id argument after interning; the type argument is not kept here and only reaches
     * NamedItemParser.
     */
    private String name;
    /**
     * optString yields an empty string, not null, when the key is absent.
     */
    private String title;
    /**
     * Elements come from StringItemParser.
     */
    private List tags;
    private List ads;
    /**
     * Maps each key of the nested object to a PlaybackFlags built by FlagParser.
     */
    private Map rules;
    /**
     * Maps each key to an AdAction; every entry shares the constructor's type.
     */
    private Map options;
    /**
     * optBoolean gives false when the key is missing or its value can't be read as a boolean.
     */
    private boolean enabled;

    public AdSourceConfig(final String type, final String id, JSONObject configJson) {
        name = StringPool.intern(id);
        char titleKeyMask = (char) ((ViewConfiguration.getPressedStateDuration() >> 16) + 17858);
        long elapsedRealtime = SystemClock.elapsedRealtime();
        title = StringPool.intern(
            configJson.optString(decrypt("", titleKeyMask, "",
                13774836 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1), "").intern()));
        enabled = configJson.optBoolean(
            decrypt("", (char) (ViewConfiguration.getPressedStateDuration() >> 16), "",
                ViewConfiguration.getKeyRepeatTimeout() >> 16, "").intern());
        // optJSONArray hands null to toList when the key is absent, and orEmptyList turns a null
        // outcome into an empty list.
        tags = orEmptyList(JsonCollections.toList(
            configJson.optJSONArray(decrypt("", (char) (ViewConfiguration.getWindowTouchSlop() >> 8), "",
                TextUtils.lastIndexOf("", '0', 0, 0) - 2013952249, "").intern()),
            new StringItemParser()));
        ads = orEmptyList(JsonCollections.toList(
            configJson.optJSONArray(decrypt("", (char) (View.combineMeasuredStates(0, 0) + 16619), "",
                View.combineMeasuredStates(0, 0) + 1408895437, "").intern()),
            new AdItemParser()));
        float maxVolume = AudioTrack.getMaxVolume();
        rules = orEmptyMap(JsonCollections.toMap(
            configJson.optJSONObject(decrypt("",
                (char) (26594 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1)), "",
                View.resolveSizeAndState(0, 0, 0), "").intern()),
            new FlagParser()));
        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        // Passing type here is the only way the source type reaches the AdAction entries.
        options = orEmptyMap(JsonCollections.toMap(
            configJson.optJSONObject(decrypt("",
                (char) ((globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) - 1), "",
                1811026064 - View.MeasureSpec.getSize(0), "").intern()),
            new NamedItemParser(type)));
    }

    // Decodes a key by XOR-ing it with a keystream generated from the two seed arrays.
    private static String decrypt(String carrySeed, char keyMask, String encoded, int carryOffset, String keySeed) {
        char[] keySeedChars = keySeed != null ? keySeed.toCharArray() : null;
        char[] data = encoded != null ? encoded.toCharArray() : null;
        char[] carrySeedChars = carrySeed != null ? carrySeed.toCharArray() : null;
        // index and value are static fields shared with PlaybackFlags.decrypt. Holding this one
        // lock stops two concurrent decodes from overwriting each other's position.
        synchronized (KeystreamCipherState.LOCK) {
            // The working copies have their key and carry slots rewritten in place on every step.
            char[] keyChars = keySeedChars.clone();
            char[] carryChars = carrySeedChars.clone();
            // Only the first key char takes keyMask and only the third carry char takes
            // carryOffset; the other seed chars stay as given.
            keyChars[0] = (char) (keyMask ^ keyChars[0]);
            carryChars[2] += (char) carryOffset;
            int length = data.length;
            char[] result = new char[length];
            KeystreamCipherState.index = 0;
            // Example with keyChars {1,2,3,4} and carryChars {0,0,5,0}: at position 0, product =
            // 32718 and carried = carryChars[2] = 5, so value = 32723. carryChars[3] becomes
            // (4*32718+5)/65535 = 1 and keyChars[3] becomes 32723, which position 3 later reads.
            while (KeystreamCipherState.index < length) {
                int position = KeystreamCipherState.index;
                int next = (position + 2) % 4;
                int target = (position + 3) % 4;
                int product = keyChars[position % 4] * 32718;
                char carried = carryChars[next];
                char value = (char) ((product + carried) % 65535);
                KeystreamCipherState.value = value;
                // The carry is taken from the old keyChars[target] before the next line overwrites
                // it. Swapping the two lines would change every later char.
                carryChars[target] = (char) ((keyChars[target] * 32718 + carried) / 65535);
                keyChars[target] = value;
                // XOR order doesn't matter here, and the long result is narrowed to its low 16
                // bits.
                result[position] = (char) (int) (value ^ data[position] ^ longMask ^ intMask ^ charMask);
                KeystreamCipherState.index = position + 1;
            }
            return new String(result);
        }
    }

    /**
     * A non-null list is returned as the same object, not a copy.
     */
    private static List orEmptyList(List list) {
        return list != null ? list : new ArrayList();
    }

    private static Map orEmptyMap(Map map) {
        return map != null ? map : new HashMap();
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Each getter returns the stored collection itself, so a caller's changes are seen by every
     * other holder of this object.
     */
    public List<String> getTags() {
        return tags;
    }

    public List<AdUnit> getAds() {
        return ads;
    }

    public Map<String, PlaybackFlags> getRules() {
        return rules;
    }

    public Map<String, AdAction> getOptions() {
        return options;
    }
}
