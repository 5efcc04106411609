package com.ironsource.adqualitysdk.sdk.bridge;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.ironsource.adqualitysdk.sdk.ISAdQualityAdType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public final class AdUnit {
    private static char tableSize = '\u0005';
    private static char[] substitutionTable = {};
    private ISAdQualityAdType adType = ISAdQualityAdType.UNKNOWN;
    private String label;
    private String name;
    private JSONObject params;
    private List items;
    private String url;

    public AdUnit(JSONObject itemJson) {
        name = StringPool.intern(
            itemJson.optString(decrypt(4 - (ViewConfiguration.getJumpTapTimeout() >> 16),
                (byte) (102 - TextUtils.indexOf("", "", 0)), "").intern()));

        String adTypeString = StringPool.intern(
            itemJson.optString(decrypt((byte) KeyEvent.getModifierMetaStateMask() + 7,
                (byte) (8 - (byte) KeyEvent.getModifierMetaStateMask()), "").intern()));
        if (!TextUtils.isEmpty(adTypeString)) {
            adType = ISAdQualityAdType.fromInt(Integer.parseInt(adTypeString));
        }
        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
        params = itemJson.optJSONObject(decrypt((elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 5,
                (byte) (KeyEvent.getDeadChar(0, 0) + 105), "").intern());

        int itemsKeyLength = 9 - TextUtils.indexOf("", '0');
        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
        this.items = JsonCollections.optList(itemJson,
            decrypt(itemsKeyLength,
                (byte) (77 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1)),
                "").intern(),
            new ArrayList()
        );
        url = StringPool.intern(
            itemJson.optString(decrypt(10 - (ViewConfiguration.getScrollDefaultDelay() >> 16),
                (byte) ((ViewConfiguration.getMaximumFlingVelocity() >> 16) + 8), "").intern()));
        int labelKeyLength = (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 14;
        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
        label = StringPool.intern(
            itemJson.optString(decrypt(labelKeyLength,
                (byte) ((zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 59),
                "").intern()));
    }

    // Decodes a key pair by pair through the substitution table; equal pairs are only shifted back.
    private static String decrypt(int length, byte shift, String encoded) {
        char[] source = encoded != null ? encoded.toCharArray() : null;
        String result;
        synchronized (DigraphCipherState.LOCK) {
            char[] table = substitutionTable;
            char size = tableSize;
            char[] decoded = new char[length];
            if (length % 2 != 0) {
                length--;
                decoded[length] = (char) (source[length] - shift);
            }
            if (length > 1) {
                DigraphCipherState.index = 0;
                while (DigraphCipherState.index < length) {
                    DigraphCipherState.first = source[DigraphCipherState.index];
                    DigraphCipherState.second = source[DigraphCipherState.index + 1];
                    if (DigraphCipherState.first == DigraphCipherState.second) {
                        decoded[DigraphCipherState.index] = (char) (DigraphCipherState.first - shift);
                        decoded[DigraphCipherState.index + 1] = (char) (DigraphCipherState.second - shift);
                    } else {
                        DigraphCipherState.firstRow = DigraphCipherState.first / size;
                        DigraphCipherState.firstColumn = DigraphCipherState.first % size;
                        DigraphCipherState.secondRow = DigraphCipherState.second / size;
                        DigraphCipherState.secondColumn = DigraphCipherState.second % size;
                        if (DigraphCipherState.firstColumn == DigraphCipherState.secondColumn) {
                            DigraphCipherState.firstRow = (DigraphCipherState.firstRow + size - 1) % size;
                            DigraphCipherState.secondRow = (DigraphCipherState.secondRow + size - 1) % size;
                            int firstPosition = DigraphCipherState.firstRow * size + DigraphCipherState.firstColumn;
                            int secondPosition = DigraphCipherState.secondRow * size + DigraphCipherState.secondColumn;
                            int index = DigraphCipherState.index;
                            decoded[index] = table[firstPosition];
                            decoded[index + 1] = table[secondPosition];
                        } else if (DigraphCipherState.firstRow == DigraphCipherState.secondRow) {
                            DigraphCipherState.firstColumn = (DigraphCipherState.firstColumn + size - 1) % size;
                            DigraphCipherState.secondColumn = (DigraphCipherState.secondColumn + size - 1) % size;
                            int firstPosition = DigraphCipherState.firstRow * size + DigraphCipherState.firstColumn;
                            int secondPosition = DigraphCipherState.secondRow * size + DigraphCipherState.secondColumn;
                            int index = DigraphCipherState.index;
                            decoded[index] = table[firstPosition];
                            decoded[index + 1] = table[secondPosition];
                        } else {
                            int firstPosition = DigraphCipherState.firstRow * size + DigraphCipherState.secondColumn;
                            int secondPosition = DigraphCipherState.secondRow * size + DigraphCipherState.firstColumn;
                            int index = DigraphCipherState.index;
                            decoded[index] = table[firstPosition];
                            decoded[index + 1] = table[secondPosition];
                        }
                    }
                    DigraphCipherState.index += 2;
                }
            }
            result = new String(decoded);
        }
        return result;
    }

    public String getName() {
        return name;
    }

    public ISAdQualityAdType getAdType() {
        return adType;
    }

    public JSONObject getParams() {
        return params;
    }

    public List<String> getItems() {
        return items;
    }

    public String getUrl() {
        return url;
    }

    public String getLabel() {
        return label;
    }
}
