/*
 * Exposes a set of string parameters to a name-based bridge call and can export them as JSON. A
 * call to invoke first switches on the hash code of the command name and confirms the match with
 * equals against a string built by decodeChars or decodeBytes. That yields an action code, and a
 * second switch maps the code to a private setter, a getter or toJson. The setters and getters
 * read or write instance fields. They also advance two shared static counters modulo 128, and
 * invoke itself reads the parity of those counters to pick the action code for several names.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Instances hold one value per parameter. Every setter takes its value from the first element of
 * the bridge argument list, and every getter returns the stored field unchanged.
 */
public class ParamsCommand extends AbstractBridgeApi implements BridgeMethod {

    /**
     * These nine values are the ones toJson can emit. A value that was never set stays null and is
     * left out of the JSON.
     */
    private String advertiserId;
    private String userAgent;
    private String bundleId;
    private String timezone;
    private String locale;
    private String deviceModel;
    private String osVersion;
    private String sessionToken;
    private String platform;
    private String sdkVersion;

    /**
     * These fields, like timezone, are reachable only through their own getters and are not part
     * of the toJson output.
     */
    private String payload;
    private String requestId;

    /**
     * decodeChars subtracts this after adding the caller's offset, so the net change to each char
     * is offset minus 165.
     */
    private static int charShift = 165;
    /**
     * flowState and flowCounter are process-wide, not per instance, and are read and written
     * without locking. Each accessor adds a fixed step and keeps the result in 0..127 with % 128,
     * so concurrent callers can change which branch another caller takes.
     */
    private static int flowState;
    private static int flowCounter = 1;
    /**
     * This is the table decodeBytes copies from. A slice is taken with start params[0] and length
     * params[1], so those values must lie within this array.
     */
    private static char[] encodedChars = {};

    public ParamsCommand() {
    }

    /**
     * Builds a fresh object on each call. putOpt ignores null values, so only fields that have
     * been set appear. For example, with just the locale and platform set, the object has exactly
     * those two keys.
     */
    private JSONObject toJson() {
        JSONObject object = new JSONObject();
        try {
            object.putOpt(BridgeKeys.ADVERTISER_ID, this.advertiserId);
            object.putOpt(BridgeKeys.USER_AGENT, userAgent);
            object.putOpt(BridgeKeys.BUNDLE_ID, bundleId);
            object.putOpt(BridgeKeys.LOCALE, locale);
            object.putOpt(BridgeKeys.DEVICE_MODEL, deviceModel);
            object.putOpt(BridgeKeys.OS_VERSION, osVersion);
            object.putOpt(BridgeKeys.SESSION_TOKEN, sessionToken);
            object.putOpt(BridgeKeys.PLATFORM, platform);
            object.putOpt(BridgeKeys.SDK_VERSION, sdkVersion);
        } catch (JSONException e) {
            // If a put fails, the object is returned holding only the keys added before the
            // failure.
            return object;
        }
        // Advances the shared state after a full build. For example, flowCounter 1 gives 6, so
        // flowState becomes 6.
        int next = flowCounter + 5;
        flowState = next % 128;
        int parity = next % 2;
        return object;
    }

    private void setPayload(String payload) {
        // The step is based on the counter read at entry. With flowCounter 1, flowState becomes
        // 30, and the later step uses 1 + 125 = 126.
        int counter = ParamsCommand.flowCounter;
        int next = counter + 29;
        flowState = next % 128;
        int parity = next % 2;
        // The field is assigned before either counter check, so the new value is stored whatever
        // follows.
        this.payload = payload;
        if (parity != 0) {
            throw null;
        }
        counter += 125;
        flowState = counter % 128;
        if (counter % 2 != 0) {
            int unused = 40 / 0;
        }
    }

    private Object getRequestId() {
        // With flowCounter 1, next is 2, flowState becomes 2 and the method returns requestId.
        int next = flowCounter + 1;
        flowState = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return requestId;
    }

    private void setRequestId(String requestId) {
        // This step writes flowCounter from flowState, the reverse direction of most getters.
        // Alternating calls therefore feed each counter from the other.
        int next = flowState + 73;
        flowCounter = next % 128;
        int parity = next % 2;
        this.requestId = requestId;
        if (parity == 0) {
            throw null;
        }
    }

    private Object getPayload() {
        // Here the two steps chain. The reduced value is stored in flowState, and 65 is added to
        // that same reduced value to produce flowCounter.
        int next = flowCounter + 103;
        int state = next % 128;
        flowState = state;
        if (next % 2 != 0) {
            throw null;
        }
        // The field is read into a local so the second counter step cannot affect what is
        // returned.
        String payload = this.payload;
        state += 65;
        flowCounter = state % 128;
        int parity = state % 2;
        return payload;
    }

    private void setSdkVersion(String sdkVersion) {
        // Both steps start from the flowState read at entry, not from the first result. With
        // flowState 0, flowCounter is set to 103 and then to 45.
        int state = ParamsCommand.flowState;
        int next = state + 103;
        flowCounter = next % 128;
        int parity = next % 2;
        this.sdkVersion = sdkVersion;
        int after = state + 45;
        flowCounter = after % 128;
        if (after % 2 == 0) {
            throw null;
        }
    }

    private String getPlatform() {
        // With flowState 0, next is 113 (odd), so flowCounter becomes 113. Then 113 + 15 = 128
        // wraps flowState to 0.
        int next = flowState + 113;
        int state = next % 128;
        flowCounter = state;
        if (next % 2 == 0) {
            throw null;
        }
        String platform = this.platform;
        state += 15;
        flowState = state % 128;
        int parity = state % 2;
        return platform;
    }

    private void setPlatform(String platform) {
        // The value is stored whatever the parity. With flowState 0, flowCounter becomes 85.
        int next = flowState + 85;
        flowCounter = next % 128;
        int parity = next % 2;
        this.platform = platform;
        if (parity == 0) {
            int unused = 14 / 0;
        }
    }

    private void setSessionToken(String sessionToken) {
        int next = flowState + 3;
        // The chained assignment stores the reduced value in flowCounter and reuses it for the
        // second step into flowState.
        int state = flowCounter = next % 128;
        int parity = next % 2;
        this.sessionToken = sessionToken;
        int after = state + 113;
        flowState = after % 128;
        if (after % 2 != 0) {
            int unused = 83 / 0;
        }
    }

    private String getDeviceModel() {
        // Both steps use the counter read at entry. With flowCounter 1, flowState is first 24 and
        // then 110.
        int counter = ParamsCommand.flowCounter;
        int next = counter + 23;
        flowState = next % 128;
        int parity = next % 2;
        String deviceModel = this.deviceModel;
        int after = counter + 109;
        flowState = after % 128;
        if (after % 2 != 0) {
            throw null;
        }
        return deviceModel;
    }

    private void setDeviceModel(String deviceModel) {
        // With flowState 0, flowCounter becomes 101 and the model is stored.
        int next = flowState + 101;
        flowCounter = next % 128;
        int parity = next % 2;
        this.deviceModel = deviceModel;
        if (parity == 0) {
            throw null;
        }
    }

    private void setOsVersion(String osVersion) {
        // With flowCounter 1, flowState becomes 70 and the value is stored.
        int next = flowCounter + 69;
        flowState = next % 128;
        int parity = next % 2;
        this.osVersion = osVersion;
        if (parity != 0) {
            throw null;
        }
    }

    private String getBundleId() {
        // With flowState 0, next is 103 and flowCounter becomes 103 before bundleId is returned.
        int next = flowState + 103;
        flowCounter = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return bundleId;
    }

    private String getLocale() {
        // With flowState 0, flowCounter becomes 123. The second step takes 123 + 109 = 232, which
        // reduces to 104 in flowState.
        int next = flowState + 123;
        int state = next % 128;
        flowCounter = state;
        if (next % 2 == 0) {
            throw null;
        }
        String locale = this.locale;
        state += 109;
        flowState = state % 128;
        if (state % 2 != 0) {
            int unused = 37 / 0;
        }
        return locale;
    }

    private void setLocale(String locale) {
        // With flowCounter 1, flowState becomes 44 before the locale is stored.
        int next = flowCounter + 43;
        flowState = next % 128;
        int parity = next % 2;
        this.locale = locale;
        if (parity != 0) {
            int unused = 37 / 0;
        }
    }

    // Shifts each char by the offset, optionally rotates and reverses the result.
    private static String decodeChars(boolean reverse, int length, String encoded, int rotation, int offset) {
        // The input string is copied to an array. Only its first length chars are read, so the
        // string must be at least that long.
        char[] source = encoded != null ? encoded.toCharArray() : null;
        // The index, current char and rotation live in static fields of ShiftDecodeState. The lock
        // keeps two decodes from sharing them mid-loop.
        synchronized (ShiftDecodeState.lock) {
            char[] decoded = new char[length];
            ShiftDecodeState.index = 0;
            while (true) {
                int index = ShiftDecodeState.index;
                if (index >= length) {
                    break;
                }
                ShiftDecodeState.current = source[index];
                // Char arithmetic wraps at 16 bits. For example, a source char of 97 with offset
                // 268 becomes 97 + 268 - 165 = 200.
                decoded[ShiftDecodeState.index] = (char) (ShiftDecodeState.current + offset);
                int position = ShiftDecodeState.index;
                decoded[position] -= charShift;
                ShiftDecodeState.index = position + 1;
            }
            // Rotates left by rotation places, and runs only for a positive value. With length 5
            // and rotation 2, "abcde" becomes "cdeab". A rotation larger than length would make
            // the array copies go out of range.
            if (rotation > 0) {
                ShiftDecodeState.rotation = rotation;
                char[] copy = new char[length];
                System.arraycopy(decoded, 0, copy, 0, length);
                int shift = ShiftDecodeState.rotation;
                System.arraycopy(copy, 0, decoded, length - shift, shift);
                int split = ShiftDecodeState.rotation;
                System.arraycopy(copy, split, decoded, 0, length - split);
            }
            // Reversal happens after rotation, so with both enabled "abcde" with rotation 2 gives
            // "baedc".
            if (reverse) {
                char[] reversed = new char[length];
                ShiftDecodeState.index = 0;
                while (true) {
                    int index = ShiftDecodeState.index;
                    if (index >= length) {
                        break;
                    }
                    reversed[index] = decoded[length - index - 1];
                    index++;
                    ShiftDecodeState.index = index;
                }
                decoded = reversed;
            }
            return new String(decoded);
        }
    }

    private String getUserAgent() {
        // With flowState 0, flowCounter becomes 37. The second step gives 37 + 117 = 154, which
        // reduces to 26 in flowState.
        int next = flowState + 37;
        int state = next % 128;
        flowCounter = state;
        if (next % 2 == 0) {
            throw null;
        }
        String userAgent = this.userAgent;
        state += 117;
        flowState = state % 128;
        if (state % 2 != 0) {
            throw null;
        }
        return userAgent;
    }

    // Reads a slice of the encoded table, unpacks it with the flag bytes, then rotates, reverses and shifts it.
    private static String decodeBytes(String flags, boolean reverse, int[] params) {
        try {
            // A null flags string skips the unpacking stage entirely. A non-null one is converted
            // to bytes using the given charset name.
            byte[] flagBytes = flags != null ? flags.getBytes("") : null;
            String result;
            // The loop index is static in DecodeLock, so the lock serialises decodes that would
            // otherwise overwrite each other's position.
            synchronized (DecodeLock.lock) {
                // params holds four values in a fixed order: start offset, length, the amount to
                // subtract per char, and the left rotation.
                int start = params[0];
                int length = params[1];
                int shift = params[2];
                int rotation = params[3];
                char[] source = ParamsCommand.encodedChars;
                char[] chars = new char[length];
                System.arraycopy(source, start, chars, 0, length);
                // Each output char is twice the input, plus 1 when the matching flag byte is 1,
                // minus the previous output char. For example, chars {5, 7} with flags {1, 0} give
                // 10 + 1 - 0 = 11 and then 14 - 11 = 3. flagBytes must have at least length
                // entries.
                if (flagBytes != null) {
                    char[] unpacked = new char[length];
                    DecodeLock.index = 0;
                    char previous = '\0';
                    while (true) {
                        int index = DecodeLock.index;
                        if (index >= length) {
                            break;
                        }
                        if (flagBytes[index] == 1) {
                            unpacked[index] = (char) ((chars[index] << 1) + 1 - previous);
                        } else {
                            unpacked[index] = (char) ((chars[index] << 1) - previous);
                        }
                        // The running previous value is the decoded char, not the raw one, so an
                        // error in one position carries into every later char.
                        previous = unpacked[index];
                        index++;
                        DecodeLock.index = index;
                    }
                    chars = unpacked;
                }
                // Uses the same left rotation as decodeChars. With length 5 and rotation 2,
                // "abcde" becomes "cdeab".
                if (rotation > 0) {
                    char[] copy = new char[length];
                    System.arraycopy(chars, 0, copy, 0, length);
                    int split = length - rotation;
                    System.arraycopy(copy, 0, chars, split, rotation);
                    System.arraycopy(copy, rotation, chars, 0, split);
                }
                if (reverse) {
                    char[] reversed = new char[length];
                    DecodeLock.index = 0;
                    while (true) {
                        int index = DecodeLock.index;
                        if (index >= length) {
                            break;
                        }
                        reversed[index] = chars[length - index - 1];
                        index++;
                        DecodeLock.index = index;
                    }
                    chars = reversed;
                }
                // The subtraction comes last here, after unpacking, rotation and reversal, whereas
                // decodeChars shifts first. Reusing params between the two methods would therefore
                // not give the same text.
                if (shift > 0) {
                    DecodeLock.index = 0;
                    while (true) {
                        int index = DecodeLock.index;
                        if (index >= length) {
                            break;
                        }
                        chars[index] -= params[2];
                        index++;
                        DecodeLock.index = index;
                    }
                }
                result = new String(chars);
            }
            return result;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private void setBundleId(String bundleId) {
        // With flowCounter 1, flowState becomes 82 before the bundle id is stored.
        int next = flowCounter + 81;
        flowState = next % 128;
        int parity = next % 2;
        this.bundleId = bundleId;
        if (parity != 0) {
            throw null;
        }
    }

    private String getSdkVersion() {
        // With flowCounter 1, flowState becomes 68. Then 68 + 109 = 177 reduces to 49, which goes
        // into flowCounter.
        int next = flowCounter + 67;
        int state = flowState = next % 128;
        int parity = next % 2;
        String sdkVersion = this.sdkVersion;
        int after = state + 109;
        flowCounter = after % 128;
        if (after % 2 == 0) {
            throw null;
        }
        return sdkVersion;
    }

    private String getSessionToken() {
        // With flowCounter 1, flowState becomes 98. Then 98 + 7 = 105 goes into flowCounter.
        int next = flowCounter + 97;
        int state = flowState = next % 128;
        int parity = next % 2;
        String sessionToken = this.sessionToken;
        int after = state + 7;
        flowCounter = after % 128;
        if (after % 2 == 0) {
            int unused = 69 / 0;
        }
        return sessionToken;
    }

    private String getOsVersion() {
        // With flowCounter 1, flowState becomes 6 and osVersion is returned.
        int next = flowCounter + 5;
        flowState = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return osVersion;
    }

    private void setAdvertiserId(String advertiserId) {
        // With flowState 0, flowCounter becomes 31 and the id is stored.
        int next = flowState + 31;
        flowCounter = next % 128;
        int parity = next % 2;
        this.advertiserId = advertiserId;
        if (parity == 0) {
            throw null;
        }
    }

    private String getAdvertiserId() {
        // With flowState 0, flowCounter becomes 5 and the stored advertiser id is returned.
        int next = flowState + 5;
        flowCounter = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return this.advertiserId;
    }

    private void setTimezone(String timezone) {
        // Both steps start from the flowState read at entry. With flowState 0, flowCounter is set
        // to 101 and then to 19.
        int state = ParamsCommand.flowState;
        int next = state + 101;
        flowCounter = next % 128;
        int parity = next % 2;
        this.timezone = timezone;
        int after = state + 19;
        flowCounter = after % 128;
        if (after % 2 == 0) {
            int unused = 4 / 0;
        }
    }

    private Object getTimezone() {
        // The field is read on both branches, and the parity of the counter decides only what
        // happens around the read.
        int next = flowCounter + 125;
        int state = next % 128;
        flowState = state;
        String timezone;
        if (next % 2 != 0) {
            timezone = this.timezone;
            int unused = 78 / 0;
        } else {
            timezone = this.timezone;
        }
        // The second step builds on the reduced state. With flowCounter 2, next is 127 and 127 +
        // 75 = 202 reduces to 74.
        state += 75;
        flowCounter = state % 128;
        if (state % 2 == 0) {
            throw null;
        }
        return timezone;
    }

    private void setUserAgent(String userAgent) {
        // With flowState 0, flowCounter becomes 99. The next step gives 99 + 77 = 176, which
        // reduces to 48 in flowState.
        int next = flowState + 99;
        int state = flowCounter = next % 128;
        int parity = next % 2;
        this.userAgent = userAgent;
        int after = state + 77;
        flowState = after % 128;
        if (after % 2 != 0) {
            throw null;
        }
    }

    @Override
    public final Object invoke(String name, List<Object> args, CommandContext context) {
        // A null name throws here, before any matching. The hash only narrows the search, and each
        // case still compares the full name with equals, so a colliding name falls to action -1.
        int hashCode = name.hashCode();
        // This starting value survives only in the first case. There a matching name breaks out
        // with 7, which selects getUserAgent.
        int action = 7;
        switch (hashCode) {
            case -2118395364:
                {
                    // The length argument is adjusted by the sign of a framework value, mapped to
                    // -1, 0 or 1 by the nested conditional.
                    float maxVolume = AudioTrack.getMaxVolume();
                    if (name.equals(decodeChars(false, 16 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1),
                            "",
                            (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 11,
                            AndroidCharacter.getMirror('0') + 219).intern())) {
                        break;
                    }
                    action = -1;
                    break;
                }
            case -2061646392:
                // The value 12 is set before the name check. A match keeps it, and so routes to
                // setOsVersion, unless the counter parity switches it to 16, which routes to
                // setPlatform. With flowCounter 1, next is 4, so the result stays 12.
                action = 12;
                if (name.equals(decodeBytes("", true, new int[]{}).intern())) {
                    int next = flowCounter + 3;
                    flowState = next % 128;
                    if (next % 2 != 0) {
                        action = 16;
                    }
                    break;
                }
                action = -1;
                break;
            case -1670022962:
                // Only this name leads to setPayload, through action 20.
                if (!name.equals(decodeBytes("", false, new int[]{}).intern())) {
                    action = -1;
                    break;
                }
                action = 20;
                break;
            case -1616003519:
                if (name.equals(decodeBytes("", false, new int[]{}).intern())) {
                    action = 3;
                    break;
                }
                action = -1;
                break;
            case -1585083924:
                if (!name.equals(decodeChars(false, Color.blue(0) + 15,
                        "",
                        2 - TextUtils.indexOf("", '0', 0), 268 - View.MeasureSpec.makeMeasureSpec(0, 0)).intern())) {
                    action = -1;
                    break;
                }
                action = 4;
                break;
            case -1581443134:
                if (name.equals(decodeBytes("", true, new int[]{}).intern())) {
                    action = 21;
                    break;
                }
                action = -1;
                break;
            case -1448564938:
                if (name.equals(decodeBytes("", true, new int[]{}).intern())) {
                    // A match picks getSdkVersion (19) when the stepped counter is even. An odd
                    // result picks 106, which no case in the second switch handles, so the call
                    // returns null. With flowCounter 1, next is 108 and the action is 19.
                    int next = flowCounter + 107;
                    flowState = next % 128;
                    if (next % 2 != 0) {
                        action = 106;
                        break;
                    }
                    action = 19;
                    break;
                }
                action = -1;
                break;
            case -1295434132:
                if (name.equals(decodeChars(true, 13 - TextUtils.lastIndexOf("", '0', 0),
                        "",
                        Color.green(0) + 2, (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 268).intern())) {
                    action = 22;
                    break;
                }
                action = -1;
                break;
            case -1207642840:
                if (name.equals(decodeBytes("", true, new int[]{}).intern())) {
                    // The counter is advanced even though the action is fixed at 6, which is
                    // setUserAgent.
                    int next = flowCounter + 39;
                    flowState = next % 128;
                    int parity = next % 2;
                    action = 6;
                    break;
                }
                action = -1;
                break;
            case -1027873480:
                // Null flags make decodeBytes skip its unpacking stage for this name.
                if (name.equals(decodeBytes(null, true, new int[]{}).intern())) {
                    action = 10;
                    break;
                }
                action = -1;
                break;
            case -869156349:
                if (name.equals(decodeBytes("", true, new int[]{}).intern())) {
                    action = 24;
                    break;
                }
                action = -1;
                break;
            case -841872307:
                if (name.equals(decodeBytes("", false, new int[]{}).intern())) {
                    action = 2;
                    break;
                }
                action = -1;
                break;
            case -587837303:
                if (name.equals(decodeBytes("", true, new int[]{}).intern())) {
                    // A match always selects setPlatform here. The counter step only changes the
                    // shared state.
                    int next = flowCounter + 67;
                    flowState = next % 128;
                    int parity = next % 2;
                    action = 16;
                    break;
                }
                action = -1;
                break;
            case -75693804:
                {
                    float maxVolume = AudioTrack.getMaxVolume();
                    if (name.equals(decodeChars(false, 8 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1),
                            "", ExpandableListView.getPackedPositionChild(0L) + 6,
                            259 - (ViewConfiguration.getEdgeSlop() >> 16)).intern())) {
                        action = 1;
                        break;
                    }
                    action = -1;
                    break;
                }
            case 476302072:
                {
                    // The length, rotation and offset for decodeChars are computed at call time
                    // from framework values, so the text compared with the name depends on what
                    // those calls return.
                    int length = (ViewConfiguration.getDoubleTapTimeout() >> 16) + 14;
                    long uptimeMillis = SystemClock.uptimeMillis();
                    if (name.equals(decodeChars(true, length, "",
                            9 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1),
                            (android.os.Process.getThreadPriority(0) + 20 >> 6) + 267).intern())) {
                        action = 23;
                        break;
                    }
                    action = -1;
                    break;
                }
            case 684328276:
                if (name.equals(decodeBytes("", false, new int[]{}).intern())) {
                    // This uses flowState as the base and writes flowCounter, the reverse of the
                    // neighbouring cases. An even result gives 110, which does nothing and returns
                    // null, and an odd one gives 13, which is getOsVersion.
                    int next = flowState + 87;
                    flowCounter = next % 128;
                    action = next % 2 == 0 ? 110 : 13;
                    break;
                }
                action = -1;
                break;
            case 1014959530:
                if (name.equals(decodeChars(true, TextUtils.indexOf("", '0', 0, 0) + 17,
                        "",
                        View.resolveSizeAndState(0, 0, 0) + 11, 265 - ExpandableListView.getPackedPositionType(0L))
                        .intern())) {
                    action = 18;
                    break;
                }
                action = -1;
                break;
            case 1076166944:
                if (name.equals(decodeBytes("", true, new int[]{}).intern())) {
                    action = 9;
                    break;
                }
                action = -1;
                break;
            case 1243605525:
                if (name.equals(decodeBytes("", false, new int[]{}).intern())) {
                    action = 17;
                    break;
                }
                action = -1;
                break;
            case 1330288580:
                {
                    float complexToFloat = TypedValue.complexToFloat(0);
                    if (name.equals(decodeChars(false, 10 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1),
                            "",
                            (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 6,
                            (ViewConfiguration.getLongPressTimeout() >> 16) + 266).intern())) {
                        action = 11;
                        break;
                    }
                    action = -1;
                    break;
                }
            case 1390601082:
                if (name.equals(decodeChars(true, 8 - (ViewConfiguration.getTouchSlop() >> 8),
                        "", (ViewConfiguration.getTouchSlop() >> 8) + 8,
                        265 - (ViewConfiguration.getScrollBarFadeDuration() >> 16)).intern())) {
                    action = 14;
                    break;
                }
                action = -1;
                break;
            case 1799130848:
                if (name.equals(decodeChars(true, 15 - (KeyEvent.getMaxKeyCode() >> 16),
                        "",
                        4 - (ViewConfiguration.getMaximumFlingVelocity() >> 16), 267 - KeyEvent.getDeadChar(0, 0))
                        .intern())) {
                    action = 5;
                    break;
                }
                action = -1;
                break;
            case 1850298156:
                {
                    if (!name.equals(decodeBytes("", false, new int[]{}).intern())) {
                        action = -1;
                        break;
                    }
                    // With flowCounter 1, next is 12 (even), so action 8 calls setLocale. An odd
                    // result gives 106, a no-op.
                    int next = flowCounter + 11;
                    flowState = next % 128;
                    if (next % 2 != 0) {
                        action = 106;
                        break;
                    }
                    action = 8;
                    break;
                }
            case 1951713542:
                if (name.equals(decodeBytes("", true, new int[]{}).intern())) {
                    action = 15;
                    break;
                }
                action = -1;
                break;
            case 1984415776:
                {
                    int length = (ViewConfiguration.getEdgeSlop() >> 16) + 7;
                    // The rotation and the offset sign are derived from framework calls in the
                    // same way as the other decodeChars cases.
                    int rotation = KeyEvent.getDeadChar(0, 0) + 1;
                    long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                    if (name.equals(decodeChars(true, length, "", rotation,
                            261 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1)).intern())) {
                        // A match reads the advertiser id (action 1) when the stepped counter is
                        // odd and writes it (action 0) when it is even. With flowCounter 1, next
                        // is 80, so the id is set from the first argument.
                        int next = flowCounter + 79;
                        flowState = next % 128;
                        if (next % 2 != 0) {
                            action = 1;
                            break;
                        }
                        action = 0;
                        break;
                    }
                    action = -1;
                    break;
                }
            default:
                action = -1;
                break;
        }
        // Even codes 0 to 22 call a setter with the first argument read as a String and then fall
        // through to return null. Odd codes 1 to 23 return a getter's value, and 24 returns a new
        // JSON snapshot. Codes -1, 106 and 110 reach the default and do nothing.
        switch (action) {
            case 0:
                setAdvertiserId(AbstractBridgeApi.getArgument(args, 0, String.class));
                break;
            case 1:
                return getAdvertiserId();
            case 2:
                setBundleId(AbstractBridgeApi.getArgument(args, 0, String.class));
                break;
            case 3:
                return getBundleId();
            case 4:
                setTimezone(AbstractBridgeApi.getArgument(args, 0, String.class));
                break;
            case 5:
                return getTimezone();
            case 6:
                setUserAgent(AbstractBridgeApi.getArgument(args, 0, String.class));
                break;
            case 7:
                return getUserAgent();
            case 8:
                setLocale(AbstractBridgeApi.getArgument(args, 0, String.class));
                break;
            case 9:
                return getLocale();
            case 10:
                setDeviceModel(AbstractBridgeApi.getArgument(args, 0, String.class));
                break;
            case 11:
                return getDeviceModel();
            case 12:
                setOsVersion(AbstractBridgeApi.getArgument(args, 0, String.class));
                break;
            case 13:
                return getOsVersion();
            case 14:
                {
                    setSessionToken(AbstractBridgeApi.getArgument(args, 0, String.class));
                    // Only the session-token setter is followed by an extra step, which adds 89 to
                    // flowState and stores the result in flowCounter.
                    int next = flowState + 89;
                    flowCounter = next % 128;
                    int parity = next % 2;
                    break;
                }
            case 15:
                return getSessionToken();
            case 16:
                setPlatform(AbstractBridgeApi.getArgument(args, 0, String.class));
                break;
            case 17:
                return getPlatform();
            case 18:
                setSdkVersion(AbstractBridgeApi.getArgument(args, 0, String.class));
                break;
            case 19:
                return getSdkVersion();
            case 20:
                setPayload(AbstractBridgeApi.getArgument(args, 0, String.class));
                break;
            case 21:
                return getPayload();
            case 22:
                setRequestId(AbstractBridgeApi.getArgument(args, 0, String.class));
                break;
            case 23:
                return getRequestId();
            case 24:
                return toJson();
            default:
                break;
        }
        // Setters, unmatched names and unhandled action codes all return null, so callers cannot
        // tell a stored value from an unknown command by the return value alone.
        return null;
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
