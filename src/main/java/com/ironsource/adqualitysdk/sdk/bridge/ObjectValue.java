/*
 * Represents an object literal in the expression tree: a map from keys to sub-expressions.
 * evaluate reduces each sub-expression against the same scope and bridge and collects the results
 * in a JSONObject, equals and hashCode delegate to the map, and toString stitches decoded
 * delimiter fragments around every key and value. The private table-driven decode helper supplies
 * all delimiter and log text and guards its cursor with the shared TableDecodeState lock.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class ObjectValue extends Expression {

    /**
     * A plain HashMap, so iteration order in toString and evaluate follows hashing, not the
     * insertion order of the source map.
     */
    private Map entries = new HashMap();

    public ObjectValue(Map<String, Expression> entries, Identifier location) {
        super(location);
        // Keys are copied through StringPool.intern while values are stored as given; the argument
        // map must not be null.
        for (String key : entries.keySet()) {
            this.entries.put(StringPool.intern(key), entries.get(key));
        }
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            stateCounter = ((stateIndex + 45) % 128);
            int i = (((stateIndex + 45) % 128) % 2);
            return true;
        }
        if (o != null) {
            stateCounter = ((stateIndex + 105) % 128);
            if (((stateIndex + 105) % 128) % 2 != 0) {
                throw null;
            }
            // Exact class comparison, so only another ObjectValue can be equal; Map.equals then
            // compares every key and each value through Expression.equals.
            if (ObjectValue.class == o.getClass()) {
                ObjectValue other = (ObjectValue) o;
                Map map = this.entries;
                Map other_map = other.entries;
                if (map != null) {
                    boolean b = map.equals(other_map);
                    stateCounter = ((stateIndex + 81) % 128);
                    if (((stateIndex + 81) % 128) % 2 != 0) {
                        throw null;
                    }
                    return b;
                }
                return (other_map == null);
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        stateCounter = ((stateIndex + 97) % 128);
        int i = (((stateIndex + 97) % 128) % 2);
        // Returning the map's hash keeps hashCode consistent with equals, which also compares only
        // the maps.
        Map map = this.entries;
        if (map != null) {
            stateCounter = ((stateIndex + 29) % 128);
            if (!(((stateIndex + 29) % 128) % 2 != 0)) {
                return map.hashCode();
            }
            map.hashCode();
            throw null;
        }
        return 0;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        int openShift = -97924208 - ExpandableListView.getPackedPositionGroup(0L);
        long cpuTime = android.os.Process.getElapsedCpuTime();
        sb.append(decode(openShift, (short) -(cpuTime < 0L ? -1 : cpuTime == 0L ? 0 : 1), Color.red(0) + 78086455,
                (byte) (49 - (android.os.Process.myPid() >> 22)), View.resolveSize(0, 0) - 5).intern());
        Iterator<String> iter = entries.keySet().iterator();
        boolean first = true;
        while (iter.hasNext()) {
            stateIndex = ((stateCounter + 95) % 128);
            int i = (((stateCounter + 95) % 128) % 2);
            String fld = (String) iter.next();
            // The separator is skipped for the first entry, so n entries get n - 1 separators and
            // an empty map yields just the opening and closing fragments.
            if (!first) {
                int separatorShift = TextUtils.getOffsetAfter("", 0) - 97924287;
                short separatorOffset = (short) (android.os.Process.getGidForName("") + 77);
                int separatorIndex = 78086455 - (ViewConfiguration.getFadingEdgeLength() >> 16);
                byte separatorKey = (byte) (TextUtils.lastIndexOf("", '0') + 20);
                float maxVolume = AudioTrack.getMaxVolume();
                sb.append(decode(separatorShift, separatorOffset, separatorIndex, separatorKey,
                        -3 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1)).intern());
                stateCounter = ((stateIndex + 33) % 128);
                int i2 = (((stateIndex + 33) % 128) % 2);
            }
            int keyShift = -114701513 - Color.rgb(0, 0, 0);
            short keyOffset = (short) (36 - (ViewConfiguration.getTouchSlop() >> 8));
            float scrollFriction = ViewConfiguration.getScrollFriction();
            sb.append(decode(keyShift, keyOffset, 78086457 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1),
                    (byte) (-70 - Color.argb(0, 0, 0, 0)), -5 - TextUtils.getOffsetBefore("", 0)).intern());
            sb.append(fld);
            int valueShift = -97924297 - View.MeasureSpec.makeMeasureSpec(0, 0);
            short valueOffset = (short) (96 - ExpandableListView.getPackedPositionGroup(0L));
            int valueIndex = View.resolveSizeAndState(0, 0, 0) + 78086456;
            byte valueKey = (byte) (115 - Color.green(0));
            long realtime = SystemClock.elapsedRealtime();
            sb.append(decode(valueShift, valueOffset, valueIndex, valueKey,
                    -1 - (realtime < 0L ? -1 : realtime == 0L ? 0 : 1)).intern());
            // append(Object) goes through String.valueOf, so a null value prints as "null" and any
            // other value as its own toString.
            sb.append(entries.get(fld));
            first = false;
        }
        int closeShift = KeyEvent.getDeadChar(0, 0) - 97924206;
        long actionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        long closeCpuTime = android.os.Process.getElapsedCpuTime();
        short closeOffset = (short) ((actionKeyTimeout < 0L ? -1 : actionKeyTimeout == 0L ? 0 : 1) + 85);
        int closeIndex = 78086460 - (closeCpuTime < 0L ? -1 : closeCpuTime == 0L ? 0 : 1);
        byte closeKey = (byte) (114 - (ViewConfiguration.getKeyRepeatDelay() >> 16));
        long closeRealtime = SystemClock.elapsedRealtime();
        return sb.append(decode(closeShift, closeOffset, closeIndex, closeKey,
                (closeRealtime < 0L ? -1 : closeRealtime == 0L ? 0 : 1) - 6).intern())
                .toString();
    }

    @Override
    public final ExpressionValue evaluate(Scope scope, AdEventBridge eventBridge) {
        JSONObject result = new JSONObject();
        Iterator<String> iter = entries.keySet().iterator();
        while (iter.hasNext()) {
            stateIndex = ((stateCounter + 113) % 128);
            int i = (((stateCounter + 113) % 128) % 2);
            String key = (String) iter.next();
            Expression exp = (Expression) entries.get(key);
            // Every sub-expression is evaluated even after an earlier put failed, so the side
            // effects of all entries still run.
            ExpressionValue value = exp.evaluate(scope, eventBridge);
            try {
                // org.json rejects non-finite doubles with JSONException and drops the key when
                // the value is null; a rejected entry is logged with the bridge's instance key and
                // the key name, then skipped, so the object simply lacks that key.
                result.put(key, value.getValue());
            } catch (JSONException e) {
                Logger.logError(eventBridge.getInstanceKey(), decode(-97924262 - (ViewConfiguration.getTapTimeout() >> 16),
                        (short) (-63 - TextUtils.getOffsetBefore("", 0)), 78086431 - Color.alpha(0),
                        (byte) (TextUtils.indexOf("", "") + 13), TextUtils.lastIndexOf("", '0', 0) + 20).intern() + key, e);
            }
        }
        // The JSONObject is wrapped as built, holding whichever keys were accepted.
        ExpressionValue expressionValue = new ExpressionValue(result);
        stateCounter = ((stateIndex + 55) % 128);
        int i2 = (((stateIndex + 55) % 128) % 2);
        return expressionValue;
    }

    // Rolling counters updated on each call; their parity selects the decoy branches.
    private static int stateCounter;
    private static int stateIndex = 1;

    private static byte[] byteTable = {};
    private static short[] shortTable;
    /**
     * Fixed biases used by decode: lengthBias is added to the length argument, baseOffset to every
     * table index and baseChar to the first character.
     */
    private static int lengthBias = 6;
    private static int baseOffset = -78086431;
    private static int baseChar = 97924331;

    // Rebuilds a string from the encoded table, walking it backwards from the computed position.
    private static String decode(final int charShift, final short shortOffset, final int baseIndex, final byte byteAdjust, final int lengthOffset) {
        // TableDecodeState holds the cursor and previous character as static fields, so the lock
        // serializes every user of that state.
        synchronized (TableDecodeState.lock) {

            StringBuilder result = new StringBuilder();
            int byteBias = ObjectValue.lengthBias;
            int length = lengthOffset + byteBias;
            int isNegativeOne = 0;

            // A computed length of exactly -1 means the real length is stored in the table itself,
            // at baseOffset + baseIndex, plus lengthBias.
            if (length == -1)
                isNegativeOne = 1;

            if (isNegativeOne != 0) {
                if (ObjectValue.byteTable != null)
                    length = (byte) (ObjectValue.byteTable[ObjectValue.baseOffset + baseIndex] + byteBias);
                else
                    length = (short) (ObjectValue.shortTable[ObjectValue.baseOffset + baseIndex] + byteBias);
            }

            // A length of zero or less yields an empty string without touching the table.
            if (length > 0) {

                // Bytes are read backwards from here: with an inline length of 4, indices
                // baseIndex + baseOffset + 2 down to + 0 are read, three bytes for the three
                // characters after the first; when the length came from the table the range shifts
                // up by one, skipping the length byte.
                TableDecodeState.position = baseIndex + length - 2 + ObjectValue.baseOffset + isNegativeOne;
                TableDecodeState.key = byteAdjust;

                // The first character comes straight from charShift + baseChar, with no table
                // read.
                result.append(TableDecodeState.current = (char) (charShift + ObjectValue.baseChar));
                TableDecodeState.previous = TableDecodeState.current;

                TableDecodeState.counter = 1;
                while (TableDecodeState.counter < length) {

                    if (ObjectValue.byteTable != null) {
                        byte b = ObjectValue.byteTable[TableDecodeState.position--];
                        // Each later char adds (table byte + shortOffset, cut to a byte) XOR key
                        // to the previous char; for example previous 97, byte 3, offset 2 and key
                        // 1 give 97 + (5 ^ 1) = 101.
                        TableDecodeState.current = (char) (TableDecodeState.previous + ((byte) (b + shortOffset) ^ TableDecodeState.key));
                    } else {
                        short s = ObjectValue.shortTable[TableDecodeState.position--];
                        TableDecodeState.current = (char) (TableDecodeState.previous + ((short) (s + shortOffset) ^ TableDecodeState.key));
                    }

                    result.append(TableDecodeState.current);
                    TableDecodeState.previous = TableDecodeState.current;

                    TableDecodeState.counter++;
                }
            }
            return result.toString();
        }
    }
}
