/*
 * Wraps one reflective Field, a Collection or a Map, together with a target object and a
 * ValueHolder delegate, for callers that work by command name. Each constructor fills exactly one
 * of the three sources and leaves the other two null, so hasField, hasCollection and hasMap tell
 * which kind of holder this is. invoke maps a command string onto the matching accessor. getValue
 * and setValue read or write through the field when there is one.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.os.Process;
import android.text.TextUtils;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public final class FieldValueHolder<T> extends AbstractBridgeApi implements BridgeMethod, HookCall<T> {
    private static long xorKey = 8355917434126505250L;
    // Control-flow counters updated throughout the class.
    private static int callCount;
    private static int pendingIndex = 1;
    private Field field;
    private Object target;
    /**
     * delegate is only handed back by the getDelegate command; nothing in this class reads through
     * it.
     */
    private ValueHolder delegate;
    private Collection collection;
    private Map map;

    @Override
    public final Field getField() {
        int i = pendingIndex;
        int i2 = i + 53;
        callCount = i2 % 128;
        int i3 = i2 % 2;
        Field field = this.field;
        int i4 = i + 81;
        callCount = i4 % 128;
        int i5 = i4 % 2;
        return field;
    }

    @Override
    public final Object invoke(String str, List<Object> list, CommandContext commandContext) {
        // c holds the index of the matched command, and -1 means none matched. That case falls
        // through every test below and returns null, so an unknown name neither throws nor changes
        // state. str must be non-null because hashCode is called on it.
        int c = -1;
        // Each case first matches on the hash and then confirms with equals, so a different name
        // that happens to share a hash value is rejected.
        switch (str.hashCode()) {
            case -2039060844:
                // The decode key is a constant plus a platform value that comes out as zero here:
                // thread priorities run from -20 to 19, so adding 20 gives 0 to 39, and shifting
                // right by 6 leaves 0, making the key 23357.
                if (str.equals(decode("", 23357 - (Process.getThreadPriority(0) + 20 >> 6)).intern())) {
                    c = 5;
                }
                break;
            case -1249356250:
                if (str.equals(decode("", 31357 - (ViewConfiguration.getFadingEdgeLength() >> 16)).intern())) {
                    int i = callCount + 121;
                    pendingIndex = i % 128;
                    int i2 = i % 2;
                    c = 7;
                }
                break;
            case 100472786:
                if (str.equals(decode("", 40637 - (ViewConfiguration.getKeyRepeatTimeout() >> 16)).intern())) {
                    int i = pendingIndex + 117;
                    callCount = i % 128;
                    int i2 = i % 2;
                    c = 6;
                }
                break;
            case 429960040:
                if (str.equals(decode("", (ViewConfiguration.getTapTimeout() >> 16) + 53939).intern())) {
                    int i = callCount + 117;
                    pendingIndex = i % 128;
                    int i2 = i % 2;
                    c = 4;
                }
                break;
            case 700591008:
                if (str.equals(decode("", TextUtils.indexOf("", "", 0, 0) + 33809).intern())) {
                    int i = callCount + 121;
                    pendingIndex = i % 128;
                    int i2 = i % 2;
                    c = 8;
                }
                break;
            case 1406685743:
                if (str.equals(decode("", 49030 - ExpandableListView.getPackedPositionChild(0L)).intern())) {
                    c = 1;
                }
                break;
            case 1953253188:
                if (str.equals(decode("", 38113 - (ViewConfiguration.getScrollDefaultDelay() >> 16)).intern())) {
                    c = 3;
                }
                break;
            case 1967798203:
                if (str.equals(decode("", 52900 - TextUtils.lastIndexOf("", '0', 0, 0)).intern())) {
                    int i = callCount + 101;
                    pendingIndex = i % 128;
                    int i2 = i % 2;
                    c = 0;
                }
                break;
            case 2058833392:
                if (str.equals(decode("", (ViewConfiguration.getFadingEdgeLength() >> 16) + 47309).intern())) {
                    int i = callCount + 69;
                    pendingIndex = i % 128;
                    int i2 = i % 2;
                    c = 2;
                }
                break;
            default:
                break;
        }
        // The indexes map as follows: 0 getValue, 1 setValue with the first list argument, 2
        // hasField, 3 getField, 4 hasCollection, 5 getCollection, 6 hasMap, 7 getMap and 8
        // getDelegate. Boolean answers are boxed.
        if (c == 0) {
            return getValue();
        }
        if (c == 1) {
            setValue(AbstractBridgeApi.getArgument(list, 0, Object.class));
            return null;
        } else if (c == 2) {
            return Boolean.valueOf(hasField());
        } else {
            if (c == 3) {
                return getField();
            } else if (c == 4) {
                return Boolean.valueOf(hasCollection());
            } else {
                if (c == 5) {
                    return getCollection();
                }
                if (c != 6) {
                    return c != 7 ? c != 8 ? null : getDelegate() : getMap();
                }
                return Boolean.valueOf(hasMap());
            }
        }
    }

    @Override
    public final T getValue() {
        // Without a field, a holder built around a collection or map returns target itself rather
        // than anything from the collection or map; a holder with none of the three returns null.
        if (!hasField()) {
            if (!hasCollection()) {
                int i = pendingIndex + 85;
                callCount = i % 128;
                if (i % 2 != 0) {
                    hasMap();
                    throw null;
                }
                if (!hasMap()) {
                    return null;
                }
            }
            return (T) this.target;
        }
        int i = pendingIndex + 83;
        callCount = i % 128;
        int i2 = i % 2;
        // Exceptions from Field.get, such as a target of the wrong class or an inaccessible field,
        // become null, so a null result may mean either a stored null or a failed read.
        try {
            if (i2 == 0) {
                return (T) this.field.get(this.target);
            }
            return (T) this.field.get(this.target);
        } catch (Exception unused) {
            return null;
        }
    }

    private Collection getCollection() {
        int i = callCount + 1;
        int i2 = i % 128;
        pendingIndex = i2;
        int i3 = i % 2;
        Collection collection = this.collection;
        int i4 = i2 + 125;
        callCount = i4 % 128;
        int i5 = i4 % 2;
        return collection;
    }

    private boolean hasMap() {
        if (this.map != null) {
            int i = callCount + 31;
            int i2 = i % 128;
            pendingIndex = i2;
            int i3 = i % 2;
            int i4 = i2 + 49;
            callCount = i4 % 128;
            if (i4 % 2 != 0) {
                int i5 = 57 / 0;
            }
            return true;
        }
        return false;
    }

    private ValueHolder getDelegate() {
        int i = callCount;
        int i2 = i + 17;
        pendingIndex = i2 % 128;
        int i3 = i2 % 2;
        ValueHolder delegate = this.delegate;
        int i4 = i + 47;
        pendingIndex = i4 % 128;
        int i5 = i4 % 2;
        return delegate;
    }

    private boolean hasField() {
        int i = callCount + 49;
        int i2 = i % 128;
        pendingIndex = i2;
        int i3 = i % 2;
        Field field = this.field;
        boolean z = false;
        if (field != null) {
            i2 += 21;
            int i4 = i2 % 128;
            callCount = i4;
            z = true;
            i4 += 79;
            pendingIndex = i4 % 128;
            int i5 = i4 % 2;
        }
        return z;
    }

    private boolean hasCollection() {
        if (this.collection != null) {
            int i = pendingIndex + 115;
            callCount = i % 128;
            int i2 = i % 2;
            return true;
        }
        int i = callCount + 33;
        pendingIndex = i % 128;
        int i2 = i % 2;
        return false;
    }

    /**
     * This is the field-backed form; because collection and map stay null, getValue and setValue
     * act on this field of target.
     */
    FieldValueHolder(Field field, Object target, ValueHolder delegate) {
        this.field = field;
        this.target = target;
        this.delegate = delegate;
    }


    /**
     * This is the collection-backed form: with field null, getValue returns target and setValue
     * does nothing.
     */
    FieldValueHolder(Collection collection, Object target, ValueHolder delegate) {
        this.collection = collection;
        this.target = target;
        this.delegate = delegate;
    }


    private Map getMap() {
        int i = callCount;
        int i2 = i + 49;
        pendingIndex = i2 % 128;
        if (i2 % 2 == 0) {
            throw null;
        }
        Map map = this.map;
        i += 15;
        pendingIndex = i % 128;
        int i3 = i % 2;
        return map;
    }


    /**
     * This map-backed form behaves like the collection form: getValue returns target and setValue
     * has no effect.
     */
    FieldValueHolder(Map map, Object target, ValueHolder delegate) {
        this.map = map;
        this.target = target;
        this.delegate = delegate;
    }


    // Decodes an obfuscated string constant with the given key.
    private static String decode(String s, int key) {
        // Each output character is the input XORed with key times its position and with xorKey.
        // The value is computed as a long and cut to its low 16 bits by the char cast. At position
        // 0 the key term is zero, so only xorKey changes that character.
        char[] chars = s != null ? s.toCharArray() : null;
        // XorState.key and XorState.index are shared statics, so the loop holds XorState.lock to
        // stop concurrent calls from overwriting them in the middle of a string.
        synchronized (XorState.lock) {
            XorState.key = key;
            char[] result = new char[chars.length];
            XorState.index = 0;
            while (true) {
                int index = XorState.index;
                if (index >= chars.length) {
                    return new String(result);
                }
                result[index] = (char) (int) (chars[index] ^ XorState.key * index ^ xorKey);
                XorState.index++;
            }
        }
    }


    /**
     * A write happens only when a field is present; collection and map holders return without
     * effect.
     */
    private void setValue(Object obj) {
        int i = pendingIndex + 25;
        callCount = i % 128;
        int i2 = i % 2;
        if (hasField()) {
            int i3 = callCount + 33;
            pendingIndex = i3 % 128;
            // Exceptions from Field.set, for example an incompatible value type or an inaccessible
            // field, are caught and dropped, and the method returns without any signal.
            try {
                if (i3 % 2 != 0) {
                    this.field.set(this.target, obj);
                } else {
                    this.field.set(this.target, obj);
                    throw null;
                }
            } catch (Exception unused) {
                return;
            }
            int i4 = pendingIndex + 13;
            callCount = i4 % 128;
            int i5 = i4 % 2;
        }
    }

}
