/*
 * Exposes listener plumbing to scripted AdActions. Each method takes a positional argument list
 * and pulls typed values out of it with getArgument. It then either builds an Android callback
 * object (touch, click, layout, media player, broadcast, lifecycle or proxy handler) or attaches
 * such an object to a view or player through TouchHelper. The create methods wrap an AdAction plus
 * extra seed arguments, so when the platform fires, the action receives the callback's own values
 * first and the seeds after them. A boolean flag chooses whether a callback is installed directly
 * or wrapped in a MainThread class that defers it through TaskQueue. Construction failures are
 * logged with the bridge's instance key and yield null.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.media.AudioTrack;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ListenerBridge extends AbstractBridgeApi {

    /**
     * Key offsets that decodeStringA uses to locate and adjust entries in byteTable or shortTable.
     */
    private static int KEY_SEED_A = -1357399853;
    private static int KEY_SEED_B = 34;
    private static int KEY_SEED_C = -1755019179;
    private static short[] shortTable;
    /**
     * Shared counters that most methods here rewrite; several branches test the parity of their
     * sum.
     */
    static int callDepth;
    static int argIndex = 1;
    /**
     * Encoded lookup tables for the decoders. decodeStringA reads byteTable whenever it is
     * non-null and falls back to shortTable otherwise.
     */
    private static byte[] byteTable = {};
    /**
     * These flags pick the input that decodeStringB reads: the byte form of stringD when
     * useByteTable is set, then stringA's chars when useCharTable is set, else the int array.
     */
    private static boolean useCharTable = true;
    private static boolean useByteTable = true;
    private static int charOffset = 71;
    private static char[] charTable = {};

    // Builds a new argument list: the given values first, then the extra arguments.
    static List appendArgs(List extras, Object... seed) {
        // Arrays.asList gives a fixed-size list, so it is copied into an ArrayList before the
        // extras are appended. For example, seed [this, view] with extras [x] gives [this, view,
        // x].
        List out = new ArrayList<>(Arrays.asList(seed));
        // A null extras list is allowed and yields only the seed values.
        if (extras != null) {
            int i1 = callDepth + 121;
            argIndex = i1 % 128;
            int i2 = i1 % 2;
            out.addAll(extras);
            int i3 = callDepth + 97;
            argIndex = i3 % 128;
            int i4 = i3 % 2;
        }
        return out;
    }

    // Decodes an encoded string constant from the byte or short table.
    private static String decodeStringA(int left, short right, int idx, byte shift, int length) {
        String str;
        // The whole decode runs under DecodeCursor.LOCK because its cursor, key and previous char
        // are static fields shared by every caller.
        synchronized (DecodeCursor.LOCK) {
            StringBuilder sb = new StringBuilder();
            int seedB = KEY_SEED_B;
            // The length is length + KEY_SEED_B. Only when that sum is -1 is the length read from
            // the table at KEY_SEED_A + idx instead, and indexWrap then moves the start by one.
            int offset = length + seedB;
            int indexWrap = 0;
            if (offset == -1) {
                indexWrap = 1;
            }
            if (indexWrap != 0) {
                byte[] bytes = byteTable;
                if (bytes != null) {
                    offset = (byte) (bytes[KEY_SEED_A + idx] + seedB);
                } else {
                    offset = (short) (shortTable[KEY_SEED_A + idx] + seedB);
                }
            }
            // A zero or negative length yields an empty string.
            if (offset > 0) {
                // Reading starts at idx + offset - 2 + KEY_SEED_A + indexWrap and walks backwards
                // through the table, one entry per character.
                DecodeCursor.index = idx + offset - 2 + KEY_SEED_A + indexWrap;
                DecodeCursor.key = shift;
                // The first char comes straight from left + KEY_SEED_C. Each later char adds
                // (entry + right) XOR key to the previous char, so every char depends on all the
                // chars before it.
                sb.append(DecodeCursor.current = (char) (left + KEY_SEED_C));
                DecodeCursor.previous = DecodeCursor.current;
                DecodeCursor.counter = 1;
                while (DecodeCursor.counter < offset) {
                    byte[] bytes = byteTable;
                    if (bytes != null) {
                        byte b1 = bytes[DecodeCursor.index--];
                        DecodeCursor.current = (char) (DecodeCursor.previous + ((byte) (b1 + right) ^ DecodeCursor.key));
                    } else {
                        short s = shortTable[DecodeCursor.index--];
                        DecodeCursor.current = (char) (DecodeCursor.previous + ((short) (s + right) ^ DecodeCursor.key));
                    }
                    sb.append(DecodeCursor.current);
                    DecodeCursor.previous = DecodeCursor.current;
                    DecodeCursor.counter++;
                }
            }
            str = sb.toString();
        }
        return str;
    }

    // Decodes an encoded string constant through the char table.
    private static String decodeStringB(String stringA, int[] stringBArray, int charBase, String stringD) {
        try {
            byte[] stringDArray = stringD != null ? stringD.getBytes("") : null;
            char[] stringAArray = stringA != null ? stringA.toCharArray() : null;
            String decoded;
            // Held under CharState.LOCK because the loop index and length are shared static
            // fields.
            synchronized (CharState.LOCK) {
                char[] table = charTable;
                int offset = charOffset;
                if (useByteTable) {
                    // Each branch fills the result in reverse: position p takes the input element
                    // at length-1-p, offsets it by charBase, looks that up in charTable and
                    // subtracts charOffset. charBase is added for the byte input and subtracted
                    // for the other two inputs.
                    char[] result = new char[CharState.length = stringDArray.length];
                    CharState.index = 0;
                    while (CharState.index < CharState.length) {
                        int builderIndex = CharState.index;
                        int builderLen = CharState.length - 1;
                        int pos = CharState.index;
                        result[builderIndex] = (char) (table[stringDArray[builderLen - pos] + charBase] - offset);
                        CharState.index = pos + 1;
                    }
                    return new String(result);
                }
                if (useCharTable) {
                    char[] result = new char[CharState.length = stringAArray.length];
                    CharState.index = 0;
                    while (CharState.index < CharState.length) {
                        int builderIndex = CharState.index;
                        int builderLen = CharState.length - 1;
                        int pos = CharState.index;
                        result[builderIndex] = (char) (table[stringAArray[builderLen - pos] - charBase] - offset);
                        CharState.index = pos + 1;
                    }
                    return new String(result);
                }
                char[] result = new char[CharState.length = stringBArray.length];
                CharState.index = 0;
                while (CharState.index < CharState.length) {
                    int builderIndex = CharState.index;
                    int builderLen = CharState.length - 1;
                    int pos = CharState.index;
                    result[builderIndex] = (char) (table[stringBArray[builderLen - pos] - charBase] - offset);
                    CharState.index = pos + 1;
                }
                decoded = new String(result);
            }
            return decoded;
        } catch (Throwable th) {
            // Any failure, checked or unchecked, is rethrown unchanged through sneakyThrow rather
            // than wrapped.
            throw sneakyThrow(th);
        }
    }

    /**
     * Used by the callback wrappers in this package to build action arguments. It delegates to
     * appendArgs, so the callback's own values come first and the seed entries follow.
     */
    static List createArgsList(List extras, Object[] seed) {
        int index = argIndex + 89;
        callDepth = index % 128;
        int i2 = index % 2;
        List appended = appendArgs(extras, seed);
        int i = callDepth + 99;
        argIndex = i % 128;
        int i4 = i % 2;
        return appended;
    }

    /**
     * An index past the end of the list, or a false value, never yields true, so trailing flags
     * can be left out of the argument list.
     */
    private static boolean getBooleanArg(List v, int i) {
        int i2 = callDepth + 111;
        argIndex = i2 % 128;
        int i3 = i2 % 2;
        if (v.size() > i && getArgument(v, i, Boolean.class).booleanValue()) {
            int i4 = callDepth + 11;
            argIndex = i4 % 128;
            return i4 % 2 != 0;
        }
        int i4 = callDepth + 41;
        argIndex = i4 % 128;
        if (i4 % 2 == 0) {
            throw null;
        }
        return false;
    }

    public static WebChromeClient getWebChromeClient(List<Object> v) {
        int i = callDepth + 93;
        argIndex = i % 128;
        int i2 = i % 2;
        // Returns whatever WebViewUtils.createChromeClient gives for the WebView at argument 0.
        return WebViewUtils.createChromeClient(getArgument(v, 0, WebView.class));
    }

    public static WebViewClient getWebViewClient(List<Object> v) {
        int i = argIndex + 33;
        callDepth = i % 128;
        WebViewClient client = WebViewUtils.createWebViewClient(getArgument(v, i % 2 != 0 ? 1 : 0, WebView.class));
        int i2 = callDepth + 81;
        argIndex = i2 % 128;
        int i3 = i2 % 2;
        return client;
    }

    public static Object getMarkerValue(List<Object> list) {
        int i = argIndex + 101;
        callDepth = i % 128;
        int i1 = i % 2;
        // Returns the value held by the ProxyMarker at argument 0, or null when getArgument yields
        // no marker.
        ProxyMarker marker = getArgument(list, 0, ProxyMarker.class);
        if (marker != null) {
            int i2 = callDepth + 113;
            argIndex = i2 % 128;
            int i3 = i2 % 2;
            return marker.getValue();
        }
        int i2 = callDepth + 105;
        argIndex = i2 % 128;
        int i3 = i2 % 2;
        return null;
    }

    public static boolean isProxy(List<Object> list) {
        int i = callDepth + 83;
        argIndex = i % 128;
        int i1 = i % 2;
        // Asks ProxyFactory whether argument 0 is one of its proxies.
        boolean proxy = ProxyFactory.isProxy(getArgument(list, 0, Object.class));
        int i2 = argIndex + 125;
        callDepth = i2 % 128;
        if (i2 % 2 != 0) {
            int i3 = 83 / 0;
        }
        return proxy;
    }

    public static Object release(List<Object> list) {
        int i = callDepth + 103;
        argIndex = i % 128;
        int i1 = i % 2;
        // Calls start() on the WebViewController at argument 0; the null return lets the call act
        // as a void action.
        getArgument(list, 0, WebViewController.class).start();
        int i2 = argIndex + 47;
        callDepth = i2 % 128;
        if (i2 % 2 != 0) {
            int i3 = 90 / 0;
        }
        return null;
    }

    public static WebViewController createWebViewController(List<Object> list) {
        int i = argIndex + 33;
        callDepth = i % 128;
        int i1 = i % 2;
        // The controller is built for the WebView at argument 0, with a decoded name constant and
        // a false flag.
        WebViewController create = WebViewController.create(getArgument(list, 0, WebView.class),
                decodeStringB(null, null, (ViewConfiguration.getScrollDefaultDelay() >> 16) + 127, "").intern(), false);
        int i3 = callDepth + 107;
        argIndex = i3 % 128;
        if (i3 % 2 == 0) {
            int i4 = 48 / 0;
        }
        return create;
    }

    public static Object stopController(List<Object> list) {
        int i = callDepth + 57;
        argIndex = i % 128;
        int i1 = i % 2;
        // Counterpart to release: calls stop() on the controller at argument 0.
        getArgument(list, 0, WebViewController.class).stop();
        return null;
    }

    public static View.OnTouchListener getTouchListener(List<Object> list) {
        int i = callDepth + 119;
        argIndex = i % 128;
        int i1 = i % 2;
        // Returns the touch listener that TouchHelper reports for the View at argument 0.
        View.OnTouchListener listener = TouchHelper.getTouchListener(getArgument(list, 0, View.class));
        int i2 = callDepth + 59;
        argIndex = i2 % 128;
        int i3 = i2 % 2;
        return listener;
    }

    public static Object addLifecycleListener(List<Object> list) {
        int i = argIndex + 5;
        callDepth = i % 128;
        int i1 = i % 2;
        // Registers the LifecycleListener at argument 0 with the LifecycleTracker singleton, for
        // example a CallbackRunnable from createWebViewListener. Pair this with
        // removeLifecycleListener to stop the frame callbacks.
        LifecycleListener listener = getArgument(list, 0, LifecycleListener.class);
        LifecycleTracker.getInstance().addListener(listener);
        int i2 = callDepth + 89;
        argIndex = i2 % 128;
        if (i2 % 2 == 0) {
            throw null;
        }
        return null;
    }

    /**
     * Expects [scheduled action, action, seed list, optional sync flag] and packages them into a
     * ScheduledCall. Any exception while reading the arguments is logged and turns into a null
     * result.
     */
    public final Object createViewOnClick(AdEventBridge bridge, List<Object> o, Scope scope) {
        ScheduledCall call;
        try {
            AdAction scheduledCall = getArgument(o, 0, AdAction.class);
            AdAction action = getArgument(o, 1, AdAction.class);
            List list = getListArg(o, 2);
            boolean isSync = getBooleanArg(o, 3);
            call = new ScheduledCall(this, scheduledCall, action, list, isSync, scope, bridge);
        } catch (Exception exc) {
            Logger.logError(bridge.getInstanceKey(), decodeStringB(null, null, TextUtils.lastIndexOf("", '0') + 128, "").intern(), exc);
            return null;
        }
        int i = argIndex + 29;
        callDepth = i % 128;
        int i1 = i % 2;
        return call;
    }

    /**
     * Builds a completion dispatcher whose action receives [dispatcher, wrapper, MediaPlayer]
     * followed by the seed list from argument 1.
     */
    public final Object createCompletionListener(AdEventBridge bridge, List<Object> o, Scope scope) {
        CompletionListenerWrapper.CompletionDispatcher dispatcher;
        try {
            AdAction action = getArgument(o, 0, AdAction.class);
            List list = getListArg(o, 1);
            dispatcher = new CompletionListenerWrapper.CompletionDispatcher() {
                @Override
                public final void dispatchCompletion(CompletionListenerWrapper sender, MediaPlayer player) {
                    action.execute(scope, bridge, ListenerBridge.createArgsList(list, new Object[]{this, sender, player}));
                }
            };
        } catch (Exception exc) {
            String key = bridge.getInstanceKey();
            float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
            Logger.logError(key, decodeStringB(null, null, (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 127, "").intern(), exc);
            return null;
        }
        int i = argIndex + 41;
        callDepth = i % 128;
        if (i % 2 != 0) {
            throw null;
        }
        return dispatcher;
    }

    /**
     * Argument 2 is the sync flag. When it is true, the action runs inside onLayoutChange; when it
     * is false or absent, the action is deferred through a LayoutChangeTask.
     */
    public final Object createLayoutListener(AdEventBridge bridge, List<Object> o, Scope scope) {
        LayoutChangeListener layoutChangeListener;
        try {
            AdAction action = getArgument(o, 0, AdAction.class);
            List list = getListArg(o, 1);
            boolean z = getBooleanArg(o, 2);
            layoutChangeListener = new LayoutChangeListener(this, list, z, action, scope, bridge);
        } catch (Exception e) {
            String key = bridge.getInstanceKey();
            int left = 1755019248 - (ViewConfiguration.getMaximumFlingVelocity() >> 16);
            float maxVolume = AudioTrack.getMaxVolume();
            short right = (short) (1 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1));
            int idx = (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 1357399931;
            long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
            Logger.logError(key, decodeStringA(left, right, idx,
                    (byte) (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1),
                    (ViewConfiguration.getEdgeSlop() >> 16) - 35).intern(), e);
            return null;
        }
        int i = callDepth + 11;
        argIndex = i % 128;
        if (i % 2 == 0) {
            int i2 = 51 / 0;
        }
        return layoutChangeListener;
    }

    /**
     * Builds a seek-complete dispatcher; its action gets [dispatcher, wrapper, MediaPlayer]
     * followed by the seed list.
     */
    public final Object createPlayerListener(AdEventBridge bridge, List<Object> o, Scope scope) {
        SeekCompleteListenerWrapper.SeekCompleteDispatcher dispatcher;
        try {
            AdAction action = getArgument(o, 0, AdAction.class);
            List list = getListArg(o, 1);
            dispatcher = new SeekCompleteListenerWrapper.SeekCompleteDispatcher() {
                @Override
                public final void dispatchSeekComplete(SeekCompleteListenerWrapper sender, MediaPlayer player) {
                    action.execute(scope, bridge, ListenerBridge.createArgsList(list, new Object[]{this, sender, player}));
                }
            };
        } catch (Exception exc) {
            Logger.logError(bridge.getInstanceKey(), decodeStringB(null, null, KeyEvent.keyCodeFromString("") + 127, "").intern(), exc);
            return null;
        }
        int i = callDepth + 49;
        argIndex = i % 128;
        int i1 = i % 2;
        return dispatcher;
    }

    /**
     * Unlike the other create methods, this one has no try/catch and no sync flag. A missing
     * action yields null instead of a listener.
     */
    public final LifecycleListener createWebViewListener(AdEventBridge bridge, List<Object> o, Scope scope) {
        AdAction action = getArgument(o, 0, AdAction.class);
        // The seed list is copied into a fresh list because CallbackRunnable inserts and removes
        // its own entry at index 0 on every frame.
        List list = new ArrayList<>();
        if (o.size() > 1) {
            list.addAll(getArgument(o, 1, List.class));
            int i = argIndex + 37;
            callDepth = i % 128;
            int i1 = i % 2;
        }
        if (action != null) {
            return new CallbackRunnable(list, action, scope, bridge);
        }
        int i = callDepth + 35;
        argIndex = i % 128;
        int i1 = i % 2;
        return null;
    }

    /**
     * With the flag true, the dispatcher is installed as it is. Otherwise it is wrapped in
     * MainThreadTouchListener, which queues the callback and reports the touch as not consumed.
     */
    public final Object setTouchListener(List<Object> args) {
        int i = argIndex + 105;
        callDepth = i % 128;
        View view;
        TouchListenerWrapper.TouchDispatcher dispatcher;
        direct: {
            if (i % 2 != 0) {
                view = getArgument(args, 0, View.class);
                dispatcher = getArgument(args, 0, TouchListenerWrapper.TouchDispatcher.class);
                if (!getBooleanArg(args, 5)) {
                    break direct;
                }
            } else {
                view = getArgument(args, 0, View.class);
                dispatcher = getArgument(args, 1, TouchListenerWrapper.TouchDispatcher.class);
                if (!getBooleanArg(args, 2)) {
                    break direct;
                }
            }
            int i2 = argIndex + 87;
            callDepth = i2 % 128;
            if (i2 % 2 != 0) {
                TouchHelper.setTouchListener(view, dispatcher);
                throw null;
            }
            TouchHelper.setTouchListener(view, dispatcher);
            return null;
        }
        TouchHelper.setTouchListener(view, new MainThreadTouchListener(dispatcher));
        return null;
    }

    /**
     * Click callbacks pass [callback, wrapper, view] ahead of the seed list to the action.
     */
    public final Object createClickCallback(AdEventBridge bridge, List<Object> o, Scope scope) {
        ClickListenerWrapper.ClickCallback callback;
        try {
            AdAction action = getArgument(o, 0, AdAction.class);
            List list = getListArg(o, 1);
            callback = new ClickListenerWrapper.ClickCallback() {
                @Override
                public final void invoke(ClickListenerWrapper sender, View view) {
                    action.execute(scope, bridge, ListenerBridge.createArgsList(list, new Object[]{this, sender, view}));
                }
            };
        } catch (Exception e) {
            String key = bridge.getInstanceKey();
            int left = TextUtils.getTrimmedLength("") + 1755019248;
            short right = (short) (ViewConfiguration.getFadingEdgeLength() >> 16);
            float scrollFriction = ViewConfiguration.getScrollFriction();
            Logger.logError(key, decodeStringA(left, right,
                    (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 1357399852,
                    (byte) (TextUtils.indexOf("", '0', 0, 0) + 1),
                    -35 - (android.os.Process.getThreadPriority(0) + 20 >> 6)).intern(), e);
            return null;
        }
        int i = callDepth + 65;
        argIndex = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
        return callback;
    }

    /**
     * Follows the same sync rule as setTouchListener: a true flag at argument 2 installs the
     * callback directly, otherwise MainThreadViewListener defers it.
     */
    public final Object setClickListener(List<Object> o) {
        View view = getArgument(o, 0, View.class);
        ClickListenerWrapper.ClickCallback callback = getArgument(o, 1, ClickListenerWrapper.ClickCallback.class);
        if (getBooleanArg(o, 2)) {
            int i = argIndex + 69;
            callDepth = i % 128;
            if (i % 2 != 0) {
                TouchHelper.setClickListener(view, callback);
                throw null;
            }
            TouchHelper.setClickListener(view, callback);
        } else {
            TouchHelper.setClickListener(view, new MainThreadViewListener(callback));
        }
        int i = callDepth + 83;
        argIndex = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
        return null;
    }

    /**
     * Returns a ReceiverBridge whose sync flag decides whether onReceive runs the action inline or
     * through a ReceiverTask. This method does not register the receiver with any Context.
     */
    public final Object createReceiver(AdEventBridge bridge, List<Object> o, Scope scope) {
        ReceiverBridge receiverBridge;
        try {
            AdAction action = getArgument(o, 0, AdAction.class);
            List list = getListArg(o, 1);
            boolean z = getBooleanArg(o, 2);
            receiverBridge = new ReceiverBridge(this, z, action, scope, bridge, list);
        } catch (Exception e) {
            Logger.logError(bridge.getInstanceKey(), decodeStringB(null, null, ImageFormat.getBitsPerPixel(0) + 128, "").intern(), e);
            return null;
        }
        int i = argIndex + 87;
        callDepth = i % 128;
        if (i % 2 != 0) {
            int i2 = 71 / 0;
        }
        return receiverBridge;
    }

    /**
     * The action's result, converted with asBoolean, decides whether the touch is consumed. The
     * arguments are [dispatcher, wrapper, view, event] followed by the seeds.
     */
    public final Object createTouchListener(AdEventBridge bridge, List<Object> o, Scope scope) {
        TouchListenerWrapper.TouchDispatcher dispatcher;
        try {
            AdAction action = getArgument(o, 0, AdAction.class);
            List list = getListArg(o, 1);
            dispatcher = new TouchListenerWrapper.TouchDispatcher() {
                @Override
                public final boolean dispatchTouch(TouchListenerWrapper sender, View view, MotionEvent motionEvent) {
                    return action.execute(scope, bridge, ListenerBridge.createArgsList(list, new Object[]{this, sender, view, motionEvent})).asBoolean();
                }
            };
        } catch (Exception e) {
            Logger.logError(bridge.getInstanceKey(), decodeStringB(null, null, (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 127, "").intern(), e);
            return null;
        }
        int i = callDepth + 1;
        argIndex = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
        return dispatcher;
    }

    public static View.OnClickListener getClickListener(List<Object> o) {
        int i = argIndex + 43;
        callDepth = i % 128;
        int i1 = i % 2;
        // Returns the click listener that TouchHelper creates for the View at argument 0.
        View.OnClickListener createClickListener = TouchHelper.createClickListener((View) getArgument(o, 0, View.class));
        int i2 = callDepth + 53;
        argIndex = i2 % 128;
        int i3 = i2 % 2;
        return createClickListener;
    }

    /**
     * A false or absent flag wraps the dispatcher in MainThreadErrorListener, which defers
     * seek-complete events; a true flag installs it directly.
     */
    public final Object setSeekCompleteListener(List<Object> o) {
        MediaPlayer player = getArgument(o, 0, MediaPlayer.class);
        SeekCompleteListenerWrapper.SeekCompleteDispatcher dispatcher = getArgument(o, 1, SeekCompleteListenerWrapper.SeekCompleteDispatcher.class);
        if (!getBooleanArg(o, 2)) {
            TouchHelper.setSeekCompleteListener(player, new MainThreadErrorListener(dispatcher));
        } else {
            int i = callDepth + 35;
            argIndex = i % 128;
            if (i % 2 == 0) {
                TouchHelper.setSeekCompleteListener(player, dispatcher);
                int i2 = 3 / 0;
            } else {
                TouchHelper.setSeekCompleteListener(player, dispatcher);
            }
            int i2 = argIndex + 53;
            callDepth = i2 % 128;
            int i3 = i2 % 2;
        }
        return null;
    }

    /**
     * Info listeners that are not sync are wrapped in MainThreadInfoListener, which always reports
     * the event as unhandled because the action runs later.
     */
    public final Object setInfoListener(List<Object> args) {
        int i = callDepth + 81;
        argIndex = i % 128;
        MediaPlayer player;
        InfoListenerWrapper.InfoDispatcher infoListener;
        direct: {
            if (i % 2 == 0) {
                player = getArgument(args, 0, MediaPlayer.class);
                infoListener = getArgument(args, 0, InfoListenerWrapper.InfoDispatcher.class);
                if (!getBooleanArg(args, 4)) {
                    break direct;
                }
            } else {
                player = getArgument(args, 0, MediaPlayer.class);
                infoListener = getArgument(args, 1, InfoListenerWrapper.InfoDispatcher.class);
                if (!getBooleanArg(args, 2)) {
                    break direct;
                }
            }
            int i2 = argIndex + 31;
            callDepth = i2 % 128;
            int i3 = i2 % 2;
            TouchHelper.setInfoListener(player, infoListener);
            int i4 = callDepth + 51;
            argIndex = i4 % 128;
            int i5 = i4 % 2;
            return null;
        }
        TouchHelper.setInfoListener(player, new MainThreadInfoListener(infoListener));
        return null;
    }

    /**
     * Here a true flag breaks out of the block to install the dispatcher directly, while a false
     * one wraps it in MainThreadPlayerListenerB.
     */
    public final Object setCompletionListener(List<Object> args) {
        int i = argIndex + 85;
        callDepth = i % 128;
        MediaPlayer player;
        CompletionListenerWrapper.CompletionDispatcher c;
        direct: {
            if (i % 2 != 0) {
                player = getArgument(args, 1, MediaPlayer.class);
                c = getArgument(args, 0, CompletionListenerWrapper.CompletionDispatcher.class);
                if (getBooleanArg(args, 2)) {
                    break direct;
                }
            } else {
                player = getArgument(args, 0, MediaPlayer.class);
                c = getArgument(args, 1, CompletionListenerWrapper.CompletionDispatcher.class);
                if (getBooleanArg(args, 2)) {
                    break direct;
                }
            }
            TouchHelper.setCompletionListener(player, new MainThreadPlayerListenerB(c));
            return null;
        }
        TouchHelper.setCompletionListener(player, c);
        int i2 = argIndex + 21;
        callDepth = i2 % 128;
        int i3 = i2 % 2;
        return null;
    }

    /**
     * Unregisters a listener from the LifecycleTracker singleton; pass the same object that was
     * given to addLifecycleListener.
     */
    public static Object removeLifecycleListener(List<Object> list) {
        int i = callDepth + 51;
        argIndex = i % 128;
        LifecycleListener listener = getArgument(list, i % 2 == 0 ? 1 : 0, LifecycleListener.class);
        LifecycleTracker.getInstance().removeListener(listener);
        int i2 = argIndex + 33;
        callDepth = i2 % 128;
        int i3 = i2 % 2;
        return null;
    }

    /**
     * A true flag at argument 2 installs the prepared callback directly; otherwise it goes through
     * MainThreadPlayerListener.
     */
    public final Object setPreparedListener(List<Object> args) {
        MediaPlayer player = getArgument(args, 0, MediaPlayer.class);
        PreparedListenerWrapper.PreparedCallback d = getArgument(args, 1, PreparedListenerWrapper.PreparedCallback.class);
        if (getBooleanArg(args, 2)) {
            int i = callDepth + 63;
            argIndex = i % 128;
            if (i % 2 == 0) {
                TouchHelper.setPreparedListener(player, d);
                throw null;
            }
            TouchHelper.setPreparedListener(player, d);
        } else {
            TouchHelper.setPreparedListener(player, new MainThreadPlayerListener(d));
        }
        int i2 = argIndex + 115;
        callDepth = i2 % 128;
        if (i2 % 2 != 0) {
            throw null;
        }
        return null;
    }

    /**
     * The action's boolean result becomes the onInfo return value. The arguments are [dispatcher,
     * wrapper, player, what, extra] followed by the seeds.
     */
    public final Object createInfoListener(AdEventBridge bridge, List<Object> o, Scope scope) {
        InfoListenerWrapper.InfoDispatcher dispatcher;
        try {
            AdAction action = getArgument(o, 0, AdAction.class);
            List list = getListArg(o, 1);
            dispatcher = new InfoListenerWrapper.InfoDispatcher() {
                @Override
                public final boolean dispatchInfo(InfoListenerWrapper sender, MediaPlayer player, int what, int extra) {
                    return action.execute(scope, bridge, ListenerBridge.createArgsList(list, new Object[]{this, sender, player, what, extra})).asBoolean();
                }
            };
        } catch (Exception e) {
            Logger.logError(bridge.getInstanceKey(), decodeStringB(null, null, TextUtils.indexOf("", "") + 127, "").intern(), e);
            return null;
        }
        int i = argIndex + 53;
        callDepth = i % 128;
        if (i % 2 != 0) {
            throw null;
        }
        return dispatcher;
    }

    /**
     * Builds a PreparedCallback whose action receives [callback, wrapper, MediaPlayer] and then
     * the seed list.
     */
    public final Object createErrorListener(AdEventBridge bridge, List<Object> o, Scope scope) {
        PreparedListenerWrapper.PreparedCallback d;
        try {
            AdAction action = getArgument(o, 0, AdAction.class);
            List list = getListArg(o, 1);
            d = new PreparedListenerWrapper.PreparedCallback() {
                @Override
                public final void invoke(PreparedListenerWrapper sender, MediaPlayer mediaPlayer) {
                    action.execute(scope, bridge, ListenerBridge.createArgsList(list, new Object[]{this, sender, mediaPlayer}));
                }
            };
        } catch (Exception exc) {
            String key = bridge.getInstanceKey();
            int left = 1755019248 - (ViewConfiguration.getJumpTapTimeout() >> 16);
            float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
            long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
            Logger.logError(key, decodeStringA(left,
                    (short) (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1),
                    (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 1357399886,
                    (byte) (ViewConfiguration.getTouchSlop() >> 8), -35 - Color.blue(0)).intern(), exc);
            return null;
        }
        int i = callDepth + 81;
        argIndex = i % 128;
        int i1 = i % 2;
        return d;
    }

    /**
     * The arguments are a class, a target object, then an optional sync flag and an optional name.
     * ProxyFactory builds the proxy, and a ProxyHandler bound to this bridge handles its calls.
     */
    public final Object createProxyInstance(AdEventBridge bridge, List<Object> list) {
        int i = callDepth + 117;
        argIndex = i % 128;
        int i2 = i % 2;
        boolean sync = false;
        Class cls;
        Object obj;
        if (i2 == 0) {
            cls = getArgument(list, 1, Class.class);
            obj = getArgument(list, 1, Object.class);
            if (list.size() > 5) {
                sync = getArgument(list, 2, Boolean.class).booleanValue();
            }
        } else {
            cls = getArgument(list, 0, Class.class);
            obj = getArgument(list, 1, Object.class);
            if (list.size() > 2) {
                sync = getArgument(list, 2, Boolean.class).booleanValue();
            }
        }
        String simpleName;
        if (list.size() > 3) {
            int i3 = callDepth + 67;
            argIndex = i3 % 128;
            simpleName = i3 % 2 == 0 ? getArgument(list, 4, String.class) : getArgument(list, 3, String.class);
        } else {
            // Falls back to the class's simple name when no name argument is present, for example
            // with a three-element list.
            simpleName = cls.getSimpleName();
        }
        return ProxyFactory.createProxy(cls, obj, new ProxyHandler(this, simpleName, sync, bridge));
    }

    /**
     * Relies on erased generics: the cast to T is unchecked, so a checked Throwable escapes
     * without being declared or wrapped.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}
