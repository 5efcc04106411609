/*
 * Holds one endpoint's url, host, path, token and enabled flag, each read in the constructor under
 * a key returned by the private decrypt routine. A null JSON object is accepted; it leaves every
 * string null and the flag false. Decoding uses static XorCipherState fields while holding their
 * lock, so endpoint constructions on different threads decode one at a time.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.text.TextUtils;
import android.view.ViewConfiguration;

import org.json.JSONObject;

public final class EndpointConfig {
    private static long key = 4585745046790854651L;
    private String url;
    private String host;
    private String path;
    private String token;
    private boolean enabled;

    public EndpointConfig(JSONObject endpointJson) {
        // Skipping the reads for null keeps the field defaults instead of calling optString on
        // nothing.
        if (endpointJson != null) {
            url = endpointJson.optString(
                    decrypt("", 1 - (ViewConfiguration.getScrollBarSize() >> 8)).intern());
            host = endpointJson.optString(
                    decrypt("", 1 - Drawable.resolveOpacity(0, 0)).intern());
            float length = PointF.length(0.0F, 0.0F);
            path = endpointJson.optString(
                    decrypt("", 1 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1)).intern());
            token = endpointJson.optString(
                    decrypt("", -TextUtils.lastIndexOf("", '0', 0)).intern());
            float maxVolume = AudioTrack.getMaxVolume();
            enabled = endpointJson.optBoolean(
                    decrypt("", maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1).intern());
        }
    }

    // Decodes a key whose first four chars act as a rolling XOR mask for the rest.
    private static String decrypt(String encoded, int offset) {
        char[] source = encoded != null ? encoded.toCharArray() : null;
        synchronized (XorCipherState.LOCK) {
            // The first four chars of the working array act only as a mask, are never rewritten
            // and are not returned.
            char[] chars = XorCipherState.prepare(key, source, offset);
            XorCipherState.index = 4;
            // At index 4 the step is 0, so only chars[0] is XORed in. At index 5 the step is 1, so
            // chars[1] and the low 16 bits of key are applied.
            while (XorCipherState.index < chars.length) {
                XorCipherState.step = XorCipherState.index - 4;
                int position = XorCipherState.index;
                chars[position] = (char) (int) (chars[position] ^ chars[position % 4] ^ XorCipherState.step * key);
                XorCipherState.index++;
            }
            // The text starts after the four mask chars, so it is four chars shorter than the
            // working array.
            return new String(chars, 4, chars.length - 4);
        }
    }

    public String getUrl() {
        return url;
    }

    public String getHost() {
        return host;
    }

    public String getPath() {
        return path;
    }

    public String getToken() {
        return token;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
