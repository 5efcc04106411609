/*
 * Each tracking call goes through the same steps. putMetadata adds a key and a timestamp to the
 * payload if they are missing, logEvent logs an event label with the payload, and the same JSON
 * object is then passed with the other arguments to the active delegate. The delegate is set
 * through setDelegate. While it is null, activeDelegate returns a per-instance NoOpEventSink, so
 * calls made before a delegate exists are logged and then dropped. Subclasses supply buildKey,
 * which turns the source object of a call into the stored key.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.os.Process;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * K is the type of the replay key and T the type of the source object. Both are passed to the
 * delegate unchanged, and only the source is used in building the key.
 */
public abstract class BaseEventTracker<K, T> implements EventReporter<K, T> {
    private static long xorKey = -7267141946575212112L;
    private static int lastState = 1;
    private static int callCounter;
    private static char decodeBase = 5;
    private static char[] keyTable = new char[]{};
    /**
     * Receives every forwarded call. It stays null until setDelegate is called, and it can be set
     * back to null.
     */
    private EventReporter delegate;
    /**
     * Fallback used by activeDelegate whenever delegate is null. Every method on it is empty.
     */
    private EventReporter nullDelegate = new NoOpEventSink();

    /**
     * Changes the given object in place and returns that same object, so the caller logs and
     * forwards exactly the object that was stamped. Each entry is added only when its key is
     * absent. A payload that already holds BridgeKeys.KEY keeps its value and gets only a
     * timestamp. An empty payload for source X gets both buildKey(X) and the current time. If put
     * throws JSONException, the error is logged and the payload is returned as far as it was
     * filled, so tracking goes on.
     */
    private JSONObject putMetadata(JSONObject toPut, Object target) {
        try {
            if (!toPut.has(BridgeKeys.KEY)) {
                // buildKey is called only when the key is missing, so subclasses are never asked
                // for a key the payload already has.
                toPut.put(BridgeKeys.KEY, buildKey(target));
                int i = callCounter + 93;
                lastState = i % 128;
                int i1 = i % 2;
            }
            if (!toPut.has(BridgeKeys.TIMESTAMP)) {
                int i2 = lastState + 121;
                callCounter = i2 % 128;
                int i3 = i2 % 2;
                toPut.put(BridgeKeys.TIMESTAMP, TaskExecutor.currentTimeMillis());
            }
        } catch (JSONException e) {
            long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
            Logger2.log(decodeXor("", 51228 - TextUtils.indexOf("", '0', 0)).intern(), decodeXor("", 61332 - (globalActionKeyTimeout < 0L ? -1 : (globalActionKeyTimeout == 0L ? 0 : 1))).intern(), e);
            return toPut;
        }
        int i4 = callCounter + 69;
        lastState = i4 % 128;
        int i5 = i4 % 2;
        return toPut;
    }

    /**
     * Prefixes the label with the runtime class name, so log lines from different subclasses can
     * be told apart.
     */
    private void logEvent(String event, JSONObject payload) {
        Logger2.log(decodeXor("", 51229 + View.MeasureSpec.getSize(0)).intern(), getClass().getName() + decodeXor("", 50311 + View.getDefaultSize(0, 0)).intern() + event, payload);
        int i = lastState + 101;
        callCounter = i % 128;
        if (i % 2 != 0) {
            throw null;
        }
    }

    /**
     * Called only from putMetadata, and only when the payload has no BridgeKeys.KEY. The argument
     * is the source passed to the track method.
     */
    protected abstract String buildKey(Object obj);

    /**
     * Lets every track method forward its call without checking for null. A set delegate is
     * returned as is. Otherwise the no-op sink is returned.
     */
    private EventReporter activeDelegate() {
        int counter = callCounter;
        int i = counter + 113;
        int state = i % 128;
        lastState = state;
        int i1 = i % 2;
        EventReporter current = this.delegate;
        if (current != null) {
            state += 95;
            callCounter = state % 128;
            if (state % 2 != 0) {
                throw null;
            }
            return current;
        }
        EventReporter eventReporter = this.nullDelegate;
        counter += 59;
        lastState = counter % 128;
        int i2 = counter % 2;
        return eventReporter;
    }

    /**
     * Takes effect for every later call. Passing null sends calls back to the no-op sink.
     */
    public final void setDelegate(EventReporter<K, T> eventReporter) {
        int counter = callCounter;
        int i = counter + 75;
        lastState = i % 128;
        int i1 = i % 2;
        this.delegate = eventReporter;
        if (i1 == 0) {
            int i2 = 71 / 0;
        }
        counter += 51;
        lastState = counter % 128;
        int i3 = counter % 2;
    }

    @Override // com.ironsource.adqualitysdk.sdk.bridge.EventReporter
    public void trackEvent(JSONObject payload, K replayKey, T source) {
        int i = lastState + 55;
        callCounter = i % 128;
        int i2 = i % 2;
        // The delegate gets the stamped object, so it sees the key and timestamp added here.
        JSONObject putMetadata = putMetadata(payload, source);
        long uptimeMillis = SystemClock.uptimeMillis();
        String intern = decodeAlt("", (uptimeMillis < 0L ? -1 : (uptimeMillis == 0L ? 0 : 1)) + 12, (byte) ((ViewConfiguration.getMaximumFlingVelocity() >> 16) + 96)).intern();
        logEvent(intern, putMetadata);
        activeDelegate().trackEvent(putMetadata, replayKey, source);
        int i3 = callCounter + 47;
        lastState = i3 % 128;
        int i4 = i3 % 2;
    }

    @Override // com.ironsource.adqualitysdk.sdk.bridge.EventReporter
    public void trackEventWithThread(JSONObject payload, K replayKey, T source) {
        int i = lastState + 25;
        callCounter = i % 128;
        int i1 = i % 2;
        JSONObject putMetadata = putMetadata(payload, source);
        logEvent(decodeXor("", (Process.getThreadPriority(0) + 20 >> 6) + 9091).intern(), putMetadata);
        activeDelegate().trackEventWithThread(putMetadata, replayKey, source);
        int i2 = lastState + 85;
        callCounter = i2 % 128;
        if (i2 % 2 != 0) {
            throw null;
        }
    }

    @Override // com.ironsource.adqualitysdk.sdk.bridge.EventReporter
    public final void trackEventWithExtra(JSONObject payload, K replayKey, Object extra, T source) {
        int i = callCounter + 123;
        lastState = i % 128;
        int i2 = i % 2;
        JSONObject putMetadata = putMetadata(payload, source);
        long uptimeMillis = SystemClock.uptimeMillis();
        String intern = decodeXor("", 30644 - (uptimeMillis < 0L ? -1 : (uptimeMillis == 0L ? 0 : 1))).intern();
        logEvent(intern, putMetadata);
        activeDelegate().trackEventWithExtra(putMetadata, replayKey, extra, source);
        int i3 = callCounter + 37;
        lastState = i3 % 128;
        int i4 = i3 % 2;
    }

    @Override // com.ironsource.adqualitysdk.sdk.bridge.EventReporter
    public final void trackEventWithFlag(JSONObject payload, K replayKey, Object flag, T source) {
        int i = lastState + 103;
        callCounter = i % 128;
        int i1 = i % 2;
        JSONObject putMetadata = putMetadata(payload, source);
        String intern = decodeAlt("", (ViewConfiguration.getTouchSlop() >> 8) + 11, (byte) (MotionEvent.axisFromString("") + 120)).intern();
        logEvent(intern, putMetadata);
        activeDelegate().trackEventWithFlag(putMetadata, replayKey, flag, source);
        int i2 = callCounter + 115;
        lastState = i2 % 128;
        if (i2 % 2 == 0) {
            throw null;
        }
    }

    @Override // com.ironsource.adqualitysdk.sdk.bridge.EventReporter
    public final void trackKeyEvent(JSONObject payload, K replayKey, T source) {
        JSONObject putMetadata;
        String str;
        int i = callCounter + 75;
        lastState = i % 128;
        // Both branches stamp the payload the same way. They differ only in how the number for the
        // log label is worked out.
        if (i % 2 == 0) {
            putMetadata = putMetadata(payload, source);
            str = decodeXor("", 60812 % (byte) KeyEvent.getModifierMetaStateMask());
        } else {
            putMetadata = putMetadata(payload, source);
            str = decodeXor("", (byte) KeyEvent.getModifierMetaStateMask() + 60812);
        }
        String intern = str.intern();
        logEvent(intern, putMetadata);
        activeDelegate().trackKeyEvent(putMetadata, replayKey, source);
        int i2 = callCounter + 81;
        lastState = i2 % 128;
        int i3 = i2 % 2;
    }

    @Override // com.ironsource.adqualitysdk.sdk.bridge.EventReporter
    public final void trackMotion(JSONObject payload, K replayKey, T source) {
        int i = lastState + 49;
        callCounter = i % 128;
        int i1 = i % 2;
        JSONObject putMetadata = putMetadata(payload, source);
        float complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f);
        String intern = decodeAlt("", 14 - (complexToFraction > 0.0f ? 1 : (complexToFraction == 0.0f ? 0 : -1)), (byte) (88 - TextUtils.indexOf("", "", 0, 0))).intern();
        logEvent(intern, putMetadata);
        activeDelegate().trackMotion(putMetadata, replayKey, source);
        int i2 = callCounter + 77;
        lastState = i2 % 128;
        int i3 = i2 % 2;
    }

    @Override // com.ironsource.adqualitysdk.sdk.bridge.EventReporter
    public final void trackFocus(JSONObject payload, K replayKey, T source) {
        int i = callCounter + 117;
        lastState = i % 128;
        int i1 = i % 2;
        JSONObject putMetadata = putMetadata(payload, source);
        String intern = decodeAlt("", TextUtils.indexOf("", "") + 13, (byte) (27 - TextUtils.indexOf("", "", 0, 0))).intern();
        logEvent(intern, putMetadata);
        activeDelegate().trackFocus(putMetadata, replayKey, source);
        int i2 = callCounter + 65;
        lastState = i2 % 128;
        int i3 = i2 % 2;
    }

    @Override // com.ironsource.adqualitysdk.sdk.bridge.EventReporter
    public final void trackExtraKey(JSONObject payload, K replayKey, Object extra, T source) {
        int i = callCounter + 11;
        lastState = i % 128;
        int i1 = i % 2;
        JSONObject putMetadata = putMetadata(payload, source);
        String intern = decodeXor("", 33191 - (ViewConfiguration.getMinimumFlingVelocity() >> 16)).intern();
        logEvent(intern, putMetadata);
        activeDelegate().trackExtraKey(putMetadata, replayKey, extra, source);
        int i2 = callCounter + 105;
        lastState = i2 % 128;
        int i3 = i2 % 2;
    }

    /**
     * Builds a string of the same length as the input. The character at position i is XORed with
     * seed * i and then with xorKey, and the cast keeps only the low 16 bits. With seed 3,
     * position 2 is XORed with 6 before xorKey is applied. The shared XorState fields are used
     * only while XorState.lock is held, so two calls cannot mix up their index or key. A null
     * input throws at data.length.
     */
    private static String decodeXor(String encoded, int seed) {
        char[] data = encoded != null ? encoded.toCharArray() : null;
        synchronized (XorState.lock) {
            XorState.key = seed;
            char[] result = new char[data.length];
            XorState.index = 0;
            while (XorState.index < data.length) {
                result[XorState.index] = (char) (data[XorState.index] ^ (XorState.key * XorState.index) ^ xorKey);
                XorState.index++;
            }
            return new String(result);
        }
    }

    /**
     * The output length comes from length, not from the input. Characters are decoded two at a
     * time against keyTable, which is read as a grid with decodeBase columns: a character c sits
     * at row c / base and column c % base. A pair of equal characters is just shifted down by
     * shift. A pair in the same column moves up one row. A pair in the same row moves left one
     * column. Any other pair swaps columns. With base 5, the characters 7 and 12 are at (1,2) and
     * (2,2), so they read table slots 2 and 7.
     */
    private static String decodeAlt(String encoded, int length, byte shift) {
        char[] data = encoded != null ? encoded.toCharArray() : null;
        synchronized (CharDecodeState.lock) {
            char[] table = keyTable;
            char base = decodeBase;
            char[] result = new char[length];
            // An odd length decodes the last character alone by subtracting shift, then leaves an
            // even count for the pair loop. With length 1, no pair is handled at all.
            if (length % 2 != 0) {
                length--;
                result[length] = (char) (data[length] - shift);
            }
            if (length > 1) {
                CharDecodeState.index = 0;
                while (CharDecodeState.index < length) {
                    CharDecodeState.first = data[CharDecodeState.index];
                    CharDecodeState.second = data[CharDecodeState.index + 1];
                    // Equal characters skip the table, because they have no distinct pair of cells
                    // to read.
                    if (CharDecodeState.first == CharDecodeState.second) {
                        int i = CharDecodeState.index;
                        result[i] = (char) (CharDecodeState.first - shift);
                        result[i + 1] = (char) (CharDecodeState.second - shift);
                    } else {
                        CharDecodeState.rowA = CharDecodeState.first / base;
                        CharDecodeState.colA = CharDecodeState.first % base;
                        CharDecodeState.rowB = CharDecodeState.second / base;
                        CharDecodeState.colB = CharDecodeState.second % base;
                        if (CharDecodeState.colA == CharDecodeState.colB) {
                            // Adding base before subtracting 1 keeps the value non-negative, so
                            // row 0 wraps to base - 1. With base 5, that is (0 + 5 - 1) % 5 = 4.
                            CharDecodeState.rowA = ((CharDecodeState.rowA + base) - 1) % base;
                            CharDecodeState.rowB = ((CharDecodeState.rowB + base) - 1) % base;
                            int i2 = CharDecodeState.rowA;
                            int i3 = (i2 * base) + CharDecodeState.colA;
                            int i4 = CharDecodeState.rowB;
                            int i5 = (i4 * base) + CharDecodeState.colB;
                            int i6 = CharDecodeState.index;
                            result[i6] = table[i3];
                            result[i6 + 1] = table[i5];
                        } else {
                            if (CharDecodeState.rowA == CharDecodeState.rowB) {
                                // The same wrap as for rows, applied to columns: column 0 becomes
                                // base - 1.
                                CharDecodeState.colA = ((CharDecodeState.colA + base) - 1) % base;
                                CharDecodeState.colB = ((CharDecodeState.colB + base) - 1) % base;
                                int i7 = CharDecodeState.rowA;
                                int i8 = (i7 * base) + CharDecodeState.colA;
                                int i9 = CharDecodeState.rowB;
                                int i10 = (i9 * base) + CharDecodeState.colB;
                                int i11 = CharDecodeState.index;
                                result[i11] = table[i8];
                                result[i11 + 1] = table[i10];
                            } else {
                                // Each character keeps its own row and takes the other character's
                                // column.
                                int i12 = (CharDecodeState.rowA * base) + CharDecodeState.colB;
                                int i13 = (CharDecodeState.rowB * base) + CharDecodeState.colA;
                                int i14 = CharDecodeState.index;
                                result[i14] = table[i12];
                                result[i14 + 1] = table[i13];
                            }
                        }
                    }
                    CharDecodeState.index += 2;
                }
            }
            return new String(result);
        }
    }
}
