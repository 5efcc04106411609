/*
 * An expression node whose evaluation yields a null ExpressionValue marked as forced, and whose
 * toString decodes a slice of the static char table. decode XORs each char of the slice with its
 * index times xorKey and with a key char. The loop index is a static field of AssetStore, so the
 * loop runs under that lock. Both methods also step the shared static counters.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.view.View;
import android.view.ViewConfiguration;

public final class StringDecoder extends Expression2 {
    private static int branchState = 0;
    private static int branchSeed = 1;
    private static char[] encodedChars = {};
    private static long xorKey = -4613160641961372611L;

    // XORs a slice of the encoded table with a key that depends on the position.
    private static String decode(char ch, int len, int offset) {
        char[] chars = new char[len];
        synchronized (AssetStore.lock) {
            AssetStore.index = 0;
            while (AssetStore.index < len) {
                // The long product is cut to its low 16 bits by the char cast, and at index 0 the
                // position term is zero, so only ch applies.
                chars[AssetStore.index] = (char) (encodedChars[AssetStore.index + offset] ^ (AssetStore.index * xorKey) ^ ch);
                AssetStore.index++;
            }
        }
        return new String(chars);
    }

    @Override
    public final String toString() {
        int i = branchSeed + 7;
        branchState = i % 128;
        char key;
        int len;
        int offset;
        // The key, length and offset come from Android calls in either branch, and offset+len must
        // lie within encodedChars.
        if (i % 2 != 0) {
            key = (char) (35110 >>> Color.blue(0));
            len = 103 >>> View.MeasureSpec.makeMeasureSpec(1, 0);
            offset = ViewConfiguration.getKeyRepeatTimeout() >> 21;
        } else {
            key = (char) (Color.blue(0) + 35110);
            len = View.MeasureSpec.makeMeasureSpec(0, 0) + 9;
            offset = ViewConfiguration.getKeyRepeatTimeout() >> 16;
        }

        return decode(key, len, offset).intern();
    }

    @Override
    public final ExpressionValue evaluate(Scope parentScope, AdEventBridge adEvent) {
        ExpressionValue value = new ExpressionValue(null);
        value.markForced();
        int i = branchState + 11;
        branchSeed = i % 128;
        int q = i % 2;
        return value;
    }
}
