/*
 * Connects a bridge to the Presage SDK: it registers command handlers that return the Presage
 * singleton or attach interstitial and opt-in video callbacks, maps class-name strings to SDK
 * classes, and reports the SDK version. Every command name, class name, reflection target and
 * separator is produced at run time by one of two static decoders. Each decoder keeps its loop
 * index in shared static fields and guards them with a lock. Most methods also step the static
 * counters mixState and mixCounter modulo 128, and in a few methods the parity of the new value
 * picks a branch. The instance overrides delegate to the static helpers.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.ogury.sdk.Ogury;

import io.presage.Presage;
import io.presage.common.AdConfig;
import io.presage.common.PresageSdk;
import io.presage.common.network.models.RewardItem;
import io.presage.interstitial.InterstitialActivity;
import io.presage.interstitial.PresageInterstitial;
import io.presage.interstitial.PresageInterstitialCallback;
import io.presage.interstitial.optinvideo.PresageOptinVideo;
import io.presage.interstitial.optinvideo.PresageOptinVideoCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each instance is identified by the name handed to BridgeBase.
 */
public final class PresageBridge extends BridgeBase
{
    /**
     * decodeShifted adds its shift argument to each character and then subtracts this base, so the
     * net change per character is shift minus 145.
     */
    private static int shiftBase = 145;
    /**
     * XORed into every character produced by decodeKeyed; because the result is cast to char, only
     * its low 16 bits affect the output.
     */
    private static long keyMask = 3881275946943538536L;
    /**
     * Also XORed into every decodeKeyed output character, together with keyChar.
     */
    private static int keyInt;
    private static char keyChar;
    /**
     * mixState and mixCounter are stepped by most methods and each stored value is reduced modulo
     * 128, so both stay in 0..127.
     */
    private static int mixState;
    private static int mixCounter = 1;

    /**
     * Passes the name to BridgeBase unchanged.
     */
    public PresageBridge(String name) {
        super(name);
    }

    // Decodes a string with a rolling keystream derived from the seed and key.
    private static String decodeKeyed(String seed, char salt, String data, int offset, String key) {
        // A null argument leaves a null array here, so the clone or length access below then
        // throws NullPointerException.
        char[] keyChars = key != null ? key.toCharArray() : null;
        char[] dataChars = data != null ? data.toCharArray() : null;
        char[] seedChars = seed != null ? seed.toCharArray() : null;
        // The lock keeps concurrent calls from sharing KeyedCipherState.index and lastChar while
        // they are in use.
        synchronized (KeyedCipherState.lock) {
            // The copies are rewritten at every step; key and seed need at least four characters,
            // because indexes run up to position % 4 and slot 2 is read.
            char[] keyState = keyChars.clone();
            char[] seedState = seedChars.clone();
            // The salt changes only the first key character, and the offset below changes only the
            // third seed character.
            keyState[0] = (char) (salt ^ keyState[0]);
            seedState[2] += (char) offset;
            int length = dataChars.length;
            char[] result = new char[length];
            KeyedCipherState.index = 0;
            while (true) {
                int position = KeyedCipherState.index;
                if (position >= length) {
                    return new String(result);
                }
                // For position 5 the key slot is 1, the seed slot is 3 and the state slot is 0;
                // the character produced there becomes key slot 0, which feeds position 8.
                int seedSlot = (position + 2) % 4;
                int stateSlot = (position + 3) % 4;
                // The arithmetic stays within int: 65535 * 32718 + 65535 is 2144239665, which is
                // below Integer.MAX_VALUE.
                int mixed = keyState[position % 4] * 32718;
                char seedChar = seedState[seedSlot];
                char next = (char) ((mixed + seedChar) % 65535);
                KeyedCipherState.lastChar = next;
                // The seed slot gets the quotient of the same kind of product that next takes the
                // remainder of, so each step feeds both halves back into the state.
                seedState[stateSlot] = (char) ((keyState[stateSlot] * 32718 + seedChar) / 65535);
                keyState[stateSlot] = next;
                int current = KeyedCipherState.index;
                // The XOR is done in long because keyMask is long, and the cast back to char keeps
                // only the low 16 bits.
                result[current] = (char) (int) (next ^ dataChars[current] ^ keyMask ^ keyInt ^ keyChar);
                KeyedCipherState.index = current + 1;
            }
        }
    }

    /**
     * Sets an interstitial's callback through applyInterstitialCallback and steps the shared
     * counters around the call.
     */
    static void bindInterstitialCallback(PresageInterstitial interstitial, PresageInterstitialCallback callback) {
        int step = mixCounter + 49;
        mixState = step % 128;
        int parity = step % 2;
        applyInterstitialCallback(interstitial, callback);
        int nextStep = mixState + 39;
        mixCounter = nextStep % 128;
        int nextParity = nextStep % 2;
    }

    /**
     * Attaches the opt-in video callback with setOptinVideoCallback; the counter updates around it
     * do not change which callback is set.
     */
    private static void applyOptinVideoCallback(PresageOptinVideo video, PresageOptinVideoCallback callback) {
        int step = mixCounter + 115;
        mixState = step % 128;
        int parity = step % 2;
        video.setOptinVideoCallback(callback);
        int nextStep = mixCounter + 35;
        mixState = nextStep % 128;
        int nextParity = nextStep % 2;
    }

    // Decodes a string by shifting, optionally rotating and reversing its characters.
    private static String decodeShifted(boolean reverse, int length, String data, int rotation, int shift) {
        // Only the first length characters of data are read, so data must be at least that long or
        // the loop throws ArrayIndexOutOfBoundsException.
        char[] source = data != null ? data.toCharArray() : null;
        // ShiftCipherState.index and current are shared static fields, so the lock keeps
        // concurrent decodes from mixing their positions.
        synchronized (ShiftCipherState.lock) {
            char[] result = new char[length];
            ShiftCipherState.index = 0;
            while (true) {
                int position = ShiftCipherState.index;
                if (position >= length) {
                    break;
                }
                ShiftCipherState.current = source[position];
                // Char arithmetic wraps modulo 65536; with shift 150 and base 145, 'a' (97)
                // becomes 97 + 150 - 145 = 102, which is 'f'.
                result[ShiftCipherState.index] = (char) (ShiftCipherState.current + shift);
                int current = ShiftCipherState.index;
                result[current] -= PresageBridge.shiftBase;
                ShiftCipherState.index = current + 1;
            }
            // This rotates left by rotation places: for length 5 and rotation 2, "abcde" becomes
            // "cdeab". Zero skips the step, and a rotation above length makes arraycopy throw.
            if (rotation > 0) {
                ShiftCipherState.rotation = rotation;
                char[] copy = new char[length];
                System.arraycopy(result, 0, copy, 0, length);
                int tail = ShiftCipherState.rotation;
                // The first rotation characters of the copy move to the end of the result.
                System.arraycopy(copy, 0, result, length - tail, tail);
                int head = ShiftCipherState.rotation;
                // The remaining characters move to the front, which finishes the left rotation.
                System.arraycopy(copy, head, result, 0, length - head);
            }
            // Reversal runs after rotation, so the earlier example "cdeab" comes out as "baedc".
            if (reverse) {
                char[] reversed = new char[length];
                ShiftCipherState.index = 0;
                while (true) {
                    int position = ShiftCipherState.index;
                    if (position >= length) {
                        break;
                    }
                    reversed[position] = result[length - position - 1];
                    position++;
                    ShiftCipherState.index = position;
                }
                result = reversed;
            }
            return new String(result);
        }
    }

    /**
     * Returns the Presage singleton from Presage.getInstance(); the parity of the stepped counter
     * picks the branch taken.
     */
    private static Presage getPresage() {
        int step = mixCounter + 21;
        mixState = step % 128;
        if (step % 2 != 0) {
            Presage.getInstance();
            throw null;
        }
        return Presage.getInstance();
    }

    /**
     * Package-level entry used by the first command handler; it steps both counters around
     * getPresage.
     */
    static Presage presageInstance() {
        int step = mixState + 81;
        mixCounter = step % 128;
        int parity = step % 2;
        Presage presage = getPresage();
        int nextStep = mixCounter + 47;
        mixState = nextStep % 128;
        int nextParity = nextStep % 2;
        return presage;
    }

    /**
     * Package-level entry used by the third command handler; it forwards to
     * applyOptinVideoCallback.
     */
    static void bindOptinVideoCallback(PresageOptinVideo video, PresageOptinVideoCallback callback) {
        int step = mixState + 41;
        mixCounter = step % 128;
        int parity = step % 2;
        applyOptinVideoCallback(video, callback);
        int nextStep = mixState + 47;
        mixCounter = nextStep % 128;
        int nextParity = nextStep % 2;
    }

    /**
     * Sets the callback on the interstitial first, so it is already attached before the counter
     * step and parity check that follow.
     */
    private static void applyInterstitialCallback(PresageInterstitial interstitial, PresageInterstitialCallback callback) {
        int step = mixCounter + 13;
        mixState = step % 128;
        int parity = step % 2;
        interstitial.setInterstitialCallback(callback);
        int nextStep = mixCounter + 59;
        mixState = nextStep % 128;
        if (nextStep % 2 != 0) {
            throw null;
        }
    }

    @Override
    final Map createHandlerMap() {
        Map map = new HashMap<>();
        // The handler for this entry ignores its arguments and context and returns the Presage
        // singleton.
        map.put(decodeShifted(true, TextUtils.getTrimmedLength("") + 18,
                "",
                MotionEvent.axisFromString("") + 7, ImageFormat.getBitsPerPixel(0) + 248).intern(), new BridgeBase.Handler() {
            @Override
            public final Object handle(List<Object> list, CommandContext context) {
                return PresageBridge.presageInstance();
            }
        });
        // The length, rotation and shift for this key are computed from Android framework calls
        // just before the decode.
        int interstitialLength = View.resolveSize(0, 0) + 23;
        int interstitialRotation = (ViewConfiguration.getJumpTapTimeout() >> 16) + 13;
        float pointLength = PointF.length(0.0F, 0.0F);
        map.put(decodeShifted(false, interstitialLength,
                "",
                interstitialRotation, (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1) + 248).intern(), new BridgeBase.Handler() {
            @Override
            public final Object handle(List<Object> list, CommandContext context) {
                // Element 0 must be a PresageInterstitial and element 1 a
                // PresageInterstitialCallback; other types throw ClassCastException, and a list
                // shorter than two throws IndexOutOfBoundsException.
                PresageBridge.bindInterstitialCallback((PresageInterstitial) list.get(0), (PresageInterstitialCallback) list.get(1));
                return null;
            }
        });
        // Decode parameters for the opt-in video command name, built the same way as those for the
        // interstitial name.
        int optinLength = 21 - (ViewConfiguration.getPressedStateDuration() >> 16);
        float scrollFriction = ViewConfiguration.getScrollFriction();
        map.put(decodeShifted(true, optinLength,
                "",
                14 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1),
                View.MeasureSpec.makeMeasureSpec(0, 0) + 246).intern(), new BridgeBase.Handler() {
            @Override
            public final Object handle(List<Object> list, CommandContext context) {
                // Element 0 must be a PresageOptinVideo and element 1 a PresageOptinVideoCallback,
                // under the same cast and size rules as the interstitial handler.
                PresageBridge.bindOptinVideoCallback((PresageOptinVideo) list.get(0), (PresageOptinVideoCallback) list.get(1));
                return null;
            }
        });
        int step = mixState + 87;
        mixCounter = step % 128;
        int parity = step % 2;
        return map;
    }

    @Override
    public final String getSdkVersion() {
        int step = mixState + 117;
        mixCounter = step % 128;
        int parity = step % 2;
        String version;
        try {
            // invoke(null) needs the decoded method to be static and take no arguments. A missing
            // class or method, a failing invocation or a non-String result (ClassCastException)
            // all end in the catch below.
            version = (String) Class.forName(decodeShifted(true, View.MeasureSpec.getMode(0) + 47,
                    "",
                    43 - (ViewConfiguration.getFadingEdgeLength() >> 16), 243 - TextUtils.lastIndexOf("", '0')).intern())
                    .getMethod(decodeShifted(true, TextUtils.getOffsetBefore("", 0) + 1, "", View.MeasureSpec.getSize(0) + 1,
                    TextUtils.lastIndexOf("", '0', 0) + 243).intern()).invoke(null);
        } catch (Exception e) {
            try {
                // The fallback catches Throwable, so errors such as a missing SDK class also end
                // in null.
                return PresageSdk.getAdsSdkVersion();
            } catch (Throwable ignored) {
                return null;
            }
        }
        int nextStep = mixState + 21;
        mixCounter = nextStep % 128;
        int nextParity = nextStep % 2;
        return version;
    }

    @Override
    final Class findClassByName(String name) {
        // A null name throws NullPointerException here.
        int hashCode = name.hashCode();
        // Every branch below overwrites this default except the 698887547 branch when its name
        // matches and the stepped value is even; in that case index stays 7 and
        // PresageInterstitial is returned.
        int index = 7;
        switch (hashCode) {
            case -2101347995:
                {
                    char salt = (char) (-1 - android.os.Process.getGidForName(""));
                    float scrollFriction = ViewConfiguration.getScrollFriction();
                    if (name.equals(decodeKeyed("", salt, "",
                            1 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1),
                            "").intern())) {
                        index = 12;
                        break;
                    }
                    // The hash matched but the text did not, so -1 sends the second switch to its
                    // default and the method returns null.
                    index = -1;
                    break;
                }
            case -1907784110:
                {
                    float maxVolume = AudioTrack.getMaxVolume();
                    if (name.equals(decodeKeyed("",
                            (char) (59311 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1)),
                            "",
                            1654872966 - android.os.Process.getGidForName(""), "").intern())) {
                        index = 9;
                        break;
                    }
                    index = -1;
                    break;
                }
            case -1704786309:
                if (name.equals(decodeShifted(true, 20 - TextUtils.indexOf("", "", 0, 0),
                        "",
                        ImageFormat.getBitsPerPixel(0) + 19, (ViewConfiguration.getKeyRepeatDelay() >> 16) + 251)
                        .intern())) {
                    index = 1;
                    break;
                }
                index = -1;
                break;
            case -938422005:
                {
                    if (!name.equals(decodeKeyed("", (char) KeyEvent.keyCodeFromString(""),
                            "",
                            ViewConfiguration.getScrollDefaultDelay() >> 16, "").intern())) {
                        index = -1;
                        break;
                    }
                    int step = mixState + 109;
                    mixCounter = step % 128;
                    int parity = step % 2;
                    index = 6;
                    break;
                }
            case -610604286:
                if (name.equals(decodeShifted(true, View.resolveSize(0, 0) + 10, "",
                        10 - (ViewConfiguration.getLongPressTimeout() >> 16),
                        View.MeasureSpec.makeMeasureSpec(0, 0) + 246).intern())) {
                    index = 11;
                    break;
                }
                index = -1;
                break;
            case -126768170:
                {
                    float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                    if (name.equals(decodeShifted(false, (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 44,
                            "",
                            (ViewConfiguration.getScrollBarSize() >> 8) + 25, Color.rgb(0, 0, 0) + 16777463).intern())) {
                        int step = mixState + 105;
                        mixCounter = step % 128;
                        int parity = step % 2;
                        index = 0;
                        break;
                    }
                    index = -1;
                    break;
                }
            case 76142724:
                {
                    char salt = (char) (49927 - TextUtils.getOffsetAfter("", 0));
                    long elapsedRealtime = SystemClock.elapsedRealtime();
                    if (name.equals(decodeKeyed("", salt, "",
                            -484006334 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1),
                            "").intern())) {
                        int step = mixState + 23;
                        mixCounter = step % 128;
                        int parity = step % 2;
                        index = 4;
                        break;
                    }
                    index = -1;
                    break;
                }
            case 698887547:
                {
                    char salt = (char) (2435 - Drawable.resolveOpacity(0, 0));
                    long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                    if (name.equals(decodeKeyed("", salt,
                            "",
                            (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) - 303309055,
                            "").intern())) {
                        int step = mixCounter + 15;
                        mixState = step % 128;
                        // An odd step sets 31, which no case of the second switch handles, so that
                        // path returns null.
                        if (step % 2 != 0) {
                            index = 31;
                        }
                        break;
                    }
                    index = -1;
                    break;
                }
            case 1067648736:
                {
                    char salt = (char) (55490 - (ViewConfiguration.getKeyRepeatTimeout() >> 16));
                    float maxVolume = AudioTrack.getMaxVolume();
                    if (name.equals(decodeKeyed("", salt,
                            "",
                            (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 1438698084,
                            "").intern())) {
                        index = 8;
                        break;
                    }
                    index = -1;
                    break;
                }
            case 1346371759:
                if (name.equals(decodeShifted(true, View.MeasureSpec.getMode(0) + 7, "",
                        View.combineMeasuredStates(0, 0) + 3, 246 - KeyEvent.normalizeMetaState(0)).intern())) {
                    index = 5;
                    break;
                }
                index = -1;
                break;
            case 1871097647:
                if (name.equals(decodeKeyed("", (char) (48 - AndroidCharacter.getMirror('0')),
                        "",
                        Gravity.getAbsoluteGravity(0, 0), "").intern())) {
                    index = 3;
                    break;
                }
                index = -1;
                break;
            case 2109755994:
                {
                    int length = 47 - Color.green(0);
                    int rotation = 2 - (ViewConfiguration.getWindowTouchSlop() >> 8);
                    long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                    if (name.equals(decodeShifted(true, length,
                            "",
                            rotation, (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 246)
                            .intern())) {
                        index = 2;
                        break;
                    }
                    index = -1;
                    break;
                }
            case 2128976055:
                {
                    if (name.equals(decodeKeyed("", (char) (ViewConfiguration.getWindowTouchSlop() >> 8),
                            "",
                            (KeyEvent.getMaxKeyCode() >> 16) + 264831218, "").intern())) {
                        int step = mixCounter + 85;
                        mixState = step % 128;
                        int parity = step % 2;
                        index = 10;
                        break;
                    }
                    index = -1;
                    break;
                }
            // A hash that matches no case also returns null.
            default:
                index = -1;
                break;
        }
        // Several indexes share a class: 0 and 1 both return
        // io.presage.interstitial.InterstitialActivity, and 2 and 3 both return the activity in
        // the ui subpackage.
        switch (index) {
            case 0:
            case 1:
                return InterstitialActivity.class;
            case 2:
            case 3:
                return io.presage.interstitial.ui.InterstitialActivity.class;
            case 4:
                return Ogury.class;
            case 5:
                return Presage.class;
            case 6:
                return PresageSdk.class;
            case 7:
                return PresageInterstitial.class;
            case 8:
                {
                    // The class is read before the counter step, and the parity of the new value
                    // decides whether it is returned.
                    Class<PresageInterstitialCallback> callbackClass = PresageInterstitialCallback.class;
                    int step = mixState + 41;
                    mixCounter = step % 128;
                    if (step % 2 == 0) {
                        throw null;
                    }
                    return callbackClass;
                }
            case 9:
                {
                    Class<PresageOptinVideo> videoClass = PresageOptinVideo.class;
                    int step = mixCounter + 71;
                    mixState = step % 128;
                    int parity = step % 2;
                    return videoClass;
                }
            case 10:
                return PresageOptinVideoCallback.class;
            case 11:
                return RewardItem.class;
            case 12:
                return AdConfig.class;
            // Covers -1 and any other unlisted index.
            default:
                return null;
        }
    }

    @Override
    public final String getSdkVersionPart() {
        int step = mixCounter + 17;
        mixState = step % 128;
        if (step % 2 != 0) {
            getSdkVersion();
            throw null;
        }
        String version = getSdkVersion();
        // A null version, meaning both lookups in getSdkVersion failed, makes this method return
        // null.
        if (version != null) {
            int nextStep = mixState + 47;
            mixCounter = nextStep % 128;
            // String.split reads the decoded separator as a regular expression. The parity of
            // nextStep picks index 1 or index 0 of the pieces, and each branch decodes its
            // separator from its own parameters.
            return nextStep % 2 == 0
                    ? version.split(decodeKeyed("",
                    (char) (45157 / (ViewConfiguration.getMaximumFlingVelocity() - 1)), "",
                    Color.blue(1) * 773703036, "").intern())[1]
                    : version.split(decodeKeyed("",
                    (char) (45157 - (ViewConfiguration.getMaximumFlingVelocity() >> 16)), "",
                    773703036 - Color.blue(0), "").intern())[0];
        }
        return null;
    }
}
