/*
 * Generates a session identifier when constructed: a decoded prefix followed by a random UUID
 * string with a decoded substring removed. initialize then receives the config. getSessionId
 * prefers the value stored in the config JSON under a decoded key and falls back to the generated
 * id.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.util.UUID;

public final class SessionIdGenerator extends AbstractQualityBase {
    private static int counterF = 0;
    private static int counterG = 1;
    private static long key = -1919824364541671775L;
    private static char[] table = new char[0];
    private final String sessionId;

    // Decodes an obfuscated string constant from the character table.
    private static String decrypt(char c, int length, int offset) {
        synchronized (AssetStore.lock) {
            char[] result = new char[length];
            for (AssetStore.index = 0; AssetStore.index < length; AssetStore.index++) {
                // Character i is table[offset + i] XOR (i * key) XOR c, keeping the low 16 bits.
                // The lock guards AssetStore's shared static index.
                result[AssetStore.index] = (char) ((table[offset + AssetStore.index] ^ (AssetStore.index * key)) ^ c);
            }
            return new String(result);
        }
    }

    public SessionIdGenerator(SdkConfig sdkConfig) {
        // String.replace removes every occurrence of the decoded substring from the UUID text
        // before the text is appended to the prefix.
        this.sessionId = new StringBuilder(decrypt((char) (18755 - (ViewConfiguration.getTapTimeout() >> 16)), 1 - (ViewConfiguration.getScrollDefaultDelay() >> 16), Color.argb(0, 0, 0, 0)).intern()).append(UUID.randomUUID().toString().replace(decrypt((char) ((KeyEvent.getMaxKeyCode() >> 16) + 58076), -TextUtils.lastIndexOf("", '0', 0, 0), -TextUtils.lastIndexOf("", '0', 0, 0)).intern(), "")).toString();
        // Runs after sessionId is assigned, so the fallback in getSessionId is never null.
        initialize(sdkConfig);
    }

    public final String getSessionId() {
        counterG = (counterF + 5) % 128;
        // optString returns the config's value for the decoded key when present, and otherwise the
        // id built in the constructor.
        String value = getConfigJson().optString(decrypt((char) ExpandableListView.getPackedPositionType(0L), 3 - Drawable.resolveOpacity(0, 0), 2 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24)).intern(), this.sessionId);
        counterG = (counterF + 67) % 128;
        if (counterG % 2 == 0) {
            int i = 18 / 0;
        }
        return value;
    }
}
