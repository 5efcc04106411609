/*
 * Stores a bridge object's session id, value, score, label and enabled and flagged state, and
 * exposes them to callers by method name through invoke. invoke first narrows the name by its hash
 * code, then confirms it against a decoded string, and maps it to an action code that selects a
 * setter, getter, buildIdentifier or toJson. The two static counters are shared by all instances
 * and are stepped by nearly every accessor. In several accessors the parity of those counters
 * decides whether the method returns or throws. Decoding goes through decrypt or unshift, each of
 * which serializes on its own shared state object.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BridgeHandler extends AbstractBridgeApi implements BridgeMethod {
    /**
     * keyLong, keyInt and keyChar are XORed into every output char that decrypt produces.
     */
    private static long keyLong = 846343122085209528L;
    private static int keyInt;
    private static char keyChar;
    /**
     * unshift subtracts this from every char after adding its offset argument, so the net shift is
     * offset minus 112; for example, offset 213 adds 101 to each input char.
     */
    private static int charOffset = 112;
    // Control-flow counters updated on almost every call
    private static int primaryCounter;
    /**
     * Every update stores a sum % 128, so both counters stay in 0..127; primaryCounter starts at 0
     * and secondaryCounter at 1.
     */
    private static int secondaryCounter = 1;
    private String sessionId;
    private boolean enabled;
    private String label;
    private String value;
    /**
     * A score of -1 or less means "unset": toJson writes the score only when it is greater than
     * -1.
     */
    private double score;
    private boolean flagged;

    /**
     * sessionId and label stay null and enabled stays false until they are set.
     */
    public BridgeHandler() {
        this.value = "";
        this.score = -1;
        this.flagged = false;
    }

    /**
     * Both checks add an odd number to the same primaryCounter reading, so the method returns only
     * when primaryCounter is even (e.g. 4 gives 87 and 41, both odd) and otherwise throws a
     * NullPointerException.
     */
    private String getSessionId() {
        int counter = primaryCounter;
        int next = counter + 83;
        secondaryCounter = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        String sessionId = this.sessionId;
        counter += 37;
        secondaryCounter = counter % 128;
        if (counter % 2 == 0) {
            throw null;
        }
        return sessionId;
    }

    // Decodes an obfuscated string with a rolling key stream
    private static String decrypt(String state, char mask, String input, int delta, String key) {
        // The key and the state must be non-null and hold at least four chars, because the loop
        // indexes slots 0..3 of both copies.
        char[] keyChars = key != null ? key.toCharArray() : null;
        char[] inputChars = input != null ? input.toCharArray() : null;
        char[] stateChars = state != null ? state.toCharArray() : null;
        // The index and current values live in shared static fields, so the lock keeps concurrent
        // calls from interleaving their loops.
        synchronized (KeyStreamState.lock) {
            // The work is done on copies, so the caller's arrays are never changed by the mixing
            // below.
            char[] keyCopy = keyChars.clone();
            char[] stateCopy = stateChars.clone();
            // Only the first key slot carries the mask and only the third state slot carries
            // delta, so the same key text yields different streams for different mask and delta
            // values.
            keyCopy[0] = (char) (mask ^ keyCopy[0]);
            stateCopy[2] += (char) delta;
            int length = inputChars.length;
            char[] output = new char[length];
            KeyStreamState.index = 0;
            while (true) {
                int index = KeyStreamState.index;
                if (index >= length) {
                    return new String(output);
                }
                // The four key and state slots are used as a ring: position i reads key slot i%4
                // and state slot (i+2)%4, then overwrites slot (i+3)%4.
                int nextSlot = (index + 2) % 4;
                int lastSlot = (index + 3) % 4;
                int product = keyCopy[index % 4] * 32718;
                char stateChar = stateCopy[nextSlot];
                // The mixed char is the low part of key*32718 + state taken mod 65535, while the
                // line below stores the matching quotient as the new state carry.
                char mixed = (char) ((product + stateChar) % 65535);
                KeyStreamState.current = mixed;
                stateCopy[lastSlot] = (char) ((keyCopy[lastSlot] * 32718 + stateChar) / 65535);
                keyCopy[lastSlot] = mixed;
                int position = KeyStreamState.index;
                // Output length always equals the input length; each char is the input char XORed
                // with the stream value and the three static keys.
                output[position] = (char) (int) (mixed ^ inputChars[position] ^ keyLong ^ keyInt ^ keyChar);
                KeyStreamState.index = position + 1;
            }
        }
    }

    /**
     * The field is read after one counter step; the method returns only when secondaryCounter+23
     * is even, i.e. when secondaryCounter was odd, and otherwise throws.
     */
    private boolean isFlagged() {
        int counter = secondaryCounter;
        int next = counter + 117;
        primaryCounter = next % 128;
        int parity = next % 2;
        boolean flagged = this.flagged;
        int after = counter + 23;
        primaryCounter = after % 128;
        if (after % 2 != 0) {
            throw null;
        }
        return flagged;
    }

    // Decodes an obfuscated string by shifting, rotating and optionally reversing its chars
    private static String unshift(boolean reverse, int length, String input, int rotation, int offset) {
        // The input must hold at least length chars; output is sized by length, not by the input.
        char[] inputChars = input != null ? input.toCharArray() : null;
        synchronized (ShiftState.lock) {
            char[] output = new char[length];
            ShiftState.index = 0;
            while (true) {
                int index = ShiftState.index;
                if (index >= length) {
                    break;
                }
                ShiftState.current = inputChars[index];
                // Each char becomes input + offset − charOffset, wrapping within the 16-bit char
                // range.
                output[ShiftState.index] = (char) (ShiftState.current + offset);
                int position = ShiftState.index;
                output[position] -= charOffset;
                ShiftState.index = position + 1;
            }
            // This rotates left by rotation: the first rotation chars move to the end, so "abcde"
            // with rotation 2 becomes "cdeab"; rotation must not exceed length.
            if (rotation > 0) {
                ShiftState.rotation = rotation;
                char[] copy = new char[length];
                System.arraycopy(output, 0, copy, 0, length);
                int amount = ShiftState.rotation;
                System.arraycopy(copy, 0, output, length - amount, amount);
                int remaining = ShiftState.rotation;
                System.arraycopy(copy, remaining, output, 0, length - remaining);
            }
            // Reversal runs after rotation, so "cdeab" becomes "baedc".
            if (reverse) {
                char[] reversed = new char[length];
                ShiftState.index = 0;
                while (true) {
                    int index = ShiftState.index;
                    if (index >= length) {
                        break;
                    }
                    reversed[index] = output[length - index - 1];
                    index++;
                    ShiftState.index = index;
                }
                output = reversed;
            }
            return new String(output);
        }
    }

    /**
     * Returns only when primaryCounter is even (primaryCounter+67 odd); otherwise it throws a
     * NullPointerException.
     */
    private String getValue() {
        int next = primaryCounter + 67;
        secondaryCounter = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return value;
    }

    /**
     * The field is assigned before the parity check, so even when secondaryCounter is even and the
     * method throws, the new value is already stored.
     */
    private void setEnabled(boolean enabled) {
        int next = secondaryCounter + 49;
        primaryCounter = next % 128;
        int parity = next % 2;
        this.enabled = enabled;
        if (parity != 0) {
            throw null;
        }
    }

    /**
     * The score is boxed into a Double. The second check reads the freshly updated primaryCounter,
     * and when primaryCounter+45 is even the integer division by zero raises ArithmeticException.
     */
    private Double getScore() {
        int next = secondaryCounter + 65;
        primaryCounter = next % 128;
        int parity = next % 2;
        Double score = this.score;
        int after = primaryCounter + 45;
        secondaryCounter = after % 128;
        if (after % 2 == 0) {
            int crash = 64 / 0;
        }
        return score;
    }

    /**
     * The field is written before the check, so a throw when primaryCounter+37 is even still
     * leaves the new value in place.
     */
    private void setValue(String value) {
        int counter = primaryCounter;
        int next = counter + 123;
        secondaryCounter = next % 128;
        int parity = next % 2;
        this.value = value;
        int after = counter + 37;
        secondaryCounter = after % 128;
        if (after % 2 == 0) {
            throw null;
        }
    }

    /**
     * The result is the concatenation of a decoded prefix, the value field, a decoded middle part
     * and a suffix chosen by isEnabled.
     */
    private String buildIdentifier() {
        int next = secondaryCounter + 3;
        primaryCounter = next % 128;
        // When secondaryCounter+3 is odd, isEnabled still runs and steps the counters before the
        // method throws.
        if (next % 2 != 0) {
            isEnabled();
            throw null;
        }
        String suffix;
        if (isEnabled()) {
            char mask = (char) KeyEvent.getDeadChar(0, 0);
            long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
            // The sign of the thread CPU clock is mapped to -1, 0 or 1, so delta is 0, 1 or 2.
            suffix = decrypt("", mask, "",
                    1 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1),
                    "").intern();
        } else {
            long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
            float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
            float minVolume = AudioTrack.getMinVolume();
            // Each three-way comparison turns a platform reading into -1, 0 or 1, so the length,
            // rotation and offset arguments differ by at most one from 5, 1 and 217.
            suffix = unshift(true, (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 5,
                    "",
                    (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 1,
                    217 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1)).intern();
            int after = secondaryCounter + 55;
            primaryCounter = after % 128;
            int parity = after % 2;
        }
        // Shifting the scroll bar size right by 8 and the edge slop right by 16 leaves 0 for
        // values below 256 and 65536, so these arguments normally stay at their constants.
        return new StringBuilder()
                .append(unshift(true, (ViewConfiguration.getScrollBarSize() >> 8) + 10,
                "", TextUtils.indexOf("", "") + 6,
                212 - (ViewConfiguration.getEdgeSlop() >> 16)).intern()).append(value)
                .append(decrypt("", (char) (Color.green(0) + 1017), "",
                1021598573 - TextUtils.indexOf("", ""), "").intern()).append(suffix).toString();
    }

    /**
     * secondaryCounter takes the first step and primaryCounter the second; the method returns only
     * when the new secondaryCounter plus 11 is even.
     */
    private String getLabel() {
        int next = primaryCounter + 125;
        int counter = secondaryCounter = next % 128;
        int parity = next % 2;
        String label = this.label;
        int after = counter + 11;
        primaryCounter = after % 128;
        if (after % 2 != 0) {
            throw null;
        }
        return label;
    }

    /**
     * Unlike the other accessors this has no throwing branch, so buildIdentifier can rely on it to
     * return, while each call still advances both counters.
     */
    private boolean isEnabled() {
        int next = primaryCounter + 23;
        int counter = secondaryCounter = next % 128;
        int parity = next % 2;
        boolean enabled = this.enabled;
        int after = counter + 73;
        primaryCounter = after % 128;
        int afterParity = after % 2;
        return enabled;
    }

    /**
     * flagged is stored before the parity test, so the assignment takes effect even when
     * secondaryCounter+125 is odd and the method throws.
     */
    public final void setFlagged(boolean flagged) {
        int next = secondaryCounter + 125;
        int counter = next % 128;
        primaryCounter = counter;
        int parity = next % 2;
        this.flagged = flagged;
        if (parity != 0) {
            throw null;
        }
        counter += 3;
        secondaryCounter = counter % 128;
        int afterParity = counter % 2;
    }

    /**
     * Unboxing with doubleValue means a null argument raises NullPointerException before anything
     * is stored.
     */
    public final void setScore(Double score) {
        int next = primaryCounter + 63;
        secondaryCounter = next % 128;
        int parity = next % 2;
        this.score = score.doubleValue();
        int after = primaryCounter + 15;
        secondaryCounter = after % 128;
        if (after % 2 == 0) {
            throw null;
        }
    }

    /**
     * The label is stored first; the method throws when primaryCounter+27 is even.
     */
    public final void setLabel(String label) {
        int counter = primaryCounter;
        int next = counter + 27;
        secondaryCounter = next % 128;
        int parity = next % 2;
        this.label = label;
        if (parity == 0) {
            throw null;
        }
        counter += 123;
        secondaryCounter = counter % 128;
        int afterParity = counter % 2;
    }

    /**
     * The session id is stored first; the method throws when primaryCounter+7 is even.
     */
    public final void setSessionId(String sessionId) {
        int next = primaryCounter + 7;
        secondaryCounter = next % 128;
        int parity = next % 2;
        this.sessionId = sessionId;
        if (parity == 0) {
            throw null;
        }
    }

    /**
     * Produces an object with at most one entry, keyed by BridgeKeys.OBJECT, that wraps the
     * session id, score and label.
     */
    public final JSONObject toJson() {
        JSONObject result = new JSONObject();
        JSONObject data = new JSONObject();
        try {
            // org.json's put with a null value removes the key, so a null session id or label is
            // simply left out.
            data.put(BridgeKeys.SESSION_ID, this.sessionId);
            double score = this.score;
            if (score > -1.0) {
                data.put(BridgeKeys.SCORE, score);
            }
            data.put(BridgeKeys.LABEL, label);
        } catch (JSONException ignored) {
        }
        try {
            // An empty data object is never wrapped, so with no session id, score or label the
            // result is {}.
            if (data.length() > 0) {
                if (flagged) {
                    int next = primaryCounter + 21;
                    secondaryCounter = next % 128;
                    int parity = next % 2;
                    // The written flag depends on counter parity: true when primaryCounter+21 is
                    // odd, false when it is even.
                    if (parity == 0) {
                        data.put(BridgeKeys.FLAG, false);
                    } else {
                        data.put(BridgeKeys.FLAG, true);
                    }
                }
                result.put(BridgeKeys.OBJECT, data);
            }
        } catch (JSONException e) {
            return result;
        }
        int next = secondaryCounter + 19;
        primaryCounter = next % 128;
        int parity = next % 2;
        return result;
    }

    @Override
    public final Object invoke(String method, List<Object> list, CommandContext callContext) {
        int action;
        // The hash code only narrows the candidates; each case still compares the full name with a
        // decoded string, so a hash collision falls to -1.
        switch (method.hashCode()) {
            case -2010356102:
                if (method.equals(unshift(false, 21 - (ViewConfiguration.getLongPressTimeout() >> 16),
                        "",
                        (android.os.Process.myPid() >> 22) + 14, KeyEvent.normalizeMetaState(0) + 213).intern())) {
                    action = 12;
                    break;
                }
                action = -1;
                break;
            case -1679773410:
                {
                    float scrollFriction = ViewConfiguration.getScrollFriction();
                    if (method.equals(decrypt("",
                            (char) ((scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 59838),
                            "",
                            android.os.Process.getThreadPriority(0) + 20 >> 6, "").intern())) {
                        action = 8;
                        break;
                    }
                    action = -1;
                    break;
                }
            case -1457409854:
                if (method.equals(decrypt("", (char) (7453 - (ViewConfiguration.getTouchSlop() >> 8)),
                        "",
                        View.resolveSize(0, 0), "").intern())) {
                    int next = secondaryCounter + 93;
                    primaryCounter = next % 128;
                    // The action depends on counter parity: 1 (getSessionId) when
                    // secondaryCounter+93 is odd, and 0 (setSessionId) when it is even.
                    action = 1 ^ (next % 2 != 0 ? 1 : 0);
                    break;
                }
                action = -1;
                break;
            case -1033133001:
                {
                    float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                    long uptimeMillis = SystemClock.uptimeMillis();
                    long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                    if (method.equals(unshift(true, (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 12,
                            "",
                            10 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1),
                            (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 213).intern())) {
                        action = 4;
                        break;
                    }
                    action = -1;
                    break;
                }
            case -869156349:
                {
                    char mask = (char) (View.combineMeasuredStates(0, 0) + 9667);
                    float scrollFriction = ViewConfiguration.getScrollFriction();
                    if (method.equals(decrypt("", mask, "",
                            1 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1),
                            "").intern())) {
                        int next = secondaryCounter + 25;
                        primaryCounter = next % 128;
                        int parity = next % 2;
                        action = 13;
                        break;
                    }
                    action = -1;
                    break;
                }
            case -303276684:
                if (method.equals(decrypt("", (char) Drawable.resolveOpacity(0, 0),
                        "",
                        ViewConfiguration.getMaximumFlingVelocity() >> 16, "").intern())) {
                    action = 3;
                    break;
                }
                action = -1;
                break;
            case 91962794:
                if (method.equals(decrypt("", (char) ((ViewConfiguration.getTouchSlop() >> 8) + 18583),
                        "",
                        TextUtils.getOffsetBefore("", 0), "").intern())) {
                    action = 9;
                    break;
                }
                action = -1;
                break;
            case 701278346:
                if (method.equals(unshift(false, 17 - Color.alpha(0),
                        "",
                        11 - Color.red(0), 213 - View.combineMeasuredStates(0, 0)).intern())) {
                    action = 6;
                    break;
                }
                action = -1;
                break;
            case 1006114614:
                {
                    int length = (KeyEvent.getMaxKeyCode() >> 16) + 16;
                    int rotation = (ViewConfiguration.getPressedStateDuration() >> 16) + 6;
                    float complexToFloat = TypedValue.complexToFloat(0);
                    if (method.equals(unshift(true, length,
                            "", rotation,
                            215 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1)).intern())) {
                        int next = secondaryCounter + 107;
                        primaryCounter = next % 128;
                        int parity = next % 2;
                        action = 0;
                        break;
                    }
                    action = -1;
                    break;
                }
            case 1009851624:
                if (!method.equals(decrypt("",
                        (char) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24),
                        "",
                        KeyEvent.getMaxKeyCode() >> 16, "").intern())) {
                    action = -1;
                    break;
                }
                action = 2;
                break;
            case 1314266045:
                {
                    long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                    if (method.equals(decrypt("",
                            (char) (1 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1)),
                            "",
                            TextUtils.lastIndexOf("", '0', 0) + 865073459, "").intern())) {
                        // This name maps to action 4 (setScore) when primaryCounter+39 is even,
                        // and to 10 (setFlagged) when it is odd.
                        int next = primaryCounter + 39;
                        secondaryCounter = next % 128;
                        if (next % 2 == 0) {
                            action = 4;
                            break;
                        }
                        action = 10;
                        break;
                    }
                    action = -1;
                    break;
                }
            case 1402845873:
                if (method.equals(unshift(true, 11 - View.getDefaultSize(0, 0), "",
                        8 - android.os.Process.getGidForName(""),
                        (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 215).intern())) {
                    action = 11;
                    break;
                }
                action = -1;
                break;
            case 1641431166:
                if (method.equals(unshift(false, Color.rgb(0, 0, 0) + 16777233,
                        "",
                        AndroidCharacter.getMirror('0') - 35, TextUtils.getTrimmedLength("") + 212).intern())) {
                    action = 7;
                    break;
                }
                action = -1;
                break;
            case 1712841667:
                {
                    long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                    if (method.equals(decrypt("",
                            (char) ((zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) - 1),
                            "",
                            -1 - TextUtils.indexOf("", '0', 0, 0), "").intern())) {
                        action = 5;
                        break;
                    }
                    action = -1;
                    break;
                }
            default:
                action = -1;
                break;
        }
        switch (action) {
            case 0:
                // getArgument pulls the first list element as the requested type; Boolean
                // arguments are then unboxed, so a null Boolean would throw NullPointerException.
                setSessionId(AbstractBridgeApi.getArgument(list, 0, String.class));
                break;
            case 1:
                return getSessionId();
            case 2:
                setValue(AbstractBridgeApi.getArgument(list, 0, String.class));
                break;
            case 3:
                return getValue();
            case 4:
                setScore(AbstractBridgeApi.getArgument(list, 0, Double.class));
                break;
            case 5:
                return getScore();
            case 6:
                setEnabled(AbstractBridgeApi.getArgument(list, 0, Boolean.class).booleanValue());
                break;
            case 7:
                return isEnabled();
            case 8:
                setLabel(AbstractBridgeApi.getArgument(list, 0, String.class));
                break;
            case 9:
                return getLabel();
            case 10:
                // Action 10 has no break: after storing the flag it falls into case 11 and returns
                // the flag read back by isFlagged.
                setFlagged(AbstractBridgeApi.getArgument(list, 0, Boolean.class).booleanValue());
                // falls through
            case 11:
                return isFlagged();
            case 12:
                return buildIdentifier();
            case 13:
                return toJson();
            default:
                break;
        }
        // Setter actions and unmatched names end here.
        return null;
    }
}
