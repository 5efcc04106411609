/*
 * An abstract bridge that tracks WebViews, injects a script into each one once it is ready, and
 * turns page activity into JSON events for the inherited tracking methods. Each WebView is stored
 * in a weak map with its controller and gets its own listener. Injection is tried on attach, on
 * every layout change and after every finished page. The listener turns page loads, commands from
 * the page and script messages into JSON events. The first attached controller supplies the
 * WebView and session shared by all events, and until init runs, nothing is injected or reported.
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
import android.webkit.WebView;
import android.widget.ExpandableListView;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class WebViewBridge<T> extends BaseEventTracker implements View.OnLayoutChangeListener {

    /**
     * Weak keys let a WebView be collected once nothing else holds it. The map is also the
     * "already attached" test in attachWebView and the gate in onLayoutChange.
     */
    private Map<WebView, WebViewController> webViews = new WeakHashMap<>();
    /**
     * Grows by one listener for each successful attachWebView. Only detachAll empties it.
     */
    private List<PageEventListener> listeners = new ArrayList<>();
    /**
     * The first controller attached since the last detachAll. getWebView and getSession read
     * through it, whichever WebView raised the event.
     */
    private WebViewController holder;
    /**
     * active gates page-event reporting in onPageEvent, enabled gates injection in injectIfReady,
     * and secure is passed to each new controller. All three stay false until init.
     */
    private boolean active, enabled, secure;
    private String baseUrl;
    private ScriptInjector scriptInjector;
    private List<String> allowedPrefixes;

    /**
     * Shared character source. decodeString copies a slice of it while holding DecodeLock.lock.
     */
    private static char[] decodeTable = {};

    /**
     * config holds offset, length, subtractor and rotation. The slice is rebuilt from flag bits,
     * rotated left, optionally reversed, then reduced. Example of the rebuild: table 'A'(65) with
     * flag 1 and previous 0 gives 131; then 66 with flag 0 gives 132-131=1.
     */
    private static String decodeString(String input, boolean reverseKey, int[] config) {
        try {
            char[] chars;

            byte[] flags = input != null ? input.getBytes("") : null;

            // DecodeLock.index is a shared static loop counter, so concurrent calls would corrupt
            // each other's loops without this lock.
            synchronized (DecodeLock.lock) {
                int offset = config[0];
                int length = config[1];
                int subtrahend = config[2];
                int shift = config[3];

                char[] table = new char[length];
                System.arraycopy(decodeTable, offset, table, 0, length);

                if (flags != null) {
                    chars = new char[length];
                    char previous = '\0';

                    // Each char depends on the one just produced, so this pass must run in order.
                    for (DecodeLock.index = 0; DecodeLock.index < length; DecodeLock.index++) {
                        if (flags[DecodeLock.index] == 1) {
                            chars[DecodeLock.index] = (char) ((table[DecodeLock.index] << 1) + 1 - previous);
                        } else {
                            chars[DecodeLock.index] = (char) ((table[DecodeLock.index] << 1) - previous);
                        }

                        previous = chars[DecodeLock.index];
                    }
                } else {
                    chars = table;
                }

                // Rotates left by shift. With length 5 and shift 2, "abcde" becomes "cdeab": the
                // first two chars move to the end.
                if (shift > 0) {
                    char[] temp = new char[length];
                    System.arraycopy(chars, 0, temp, 0, length);
                    System.arraycopy(temp, 0, chars, length - shift, shift);
                    System.arraycopy(temp, shift, chars, 0, length - shift);
                }

                if (reverseKey) {
                    char[] reversed = new char[length];

                    for (DecodeLock.index = 0; DecodeLock.index < length; DecodeLock.index++) {
                        reversed[DecodeLock.index] = chars[length - DecodeLock.index - 1];
                    }

                    chars = reversed;
                }

                // The subtractor is applied last, after rotation and reversal.
                if (subtrahend > 0) {
                    for (DecodeLock.index = 0; DecodeLock.index < length; DecodeLock.index++) {
                        chars[DecodeLock.index] -= config[2];
                    }
                }

                return new String(chars);
            }
        } catch (Throwable thrown) {
            // Passes any failure on unchanged, including checked exceptions, without wrapping it.
            throw rethrow(thrown);
        }
    }

    /**
     * The cast to T is unchecked and erased, so the original throwable is thrown as-is. The
     * RuntimeException return type lets callers write "throw rethrow(x)"; the method never returns
     * normally.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Applies the bridge configuration.
     *
     * @param scriptSource    Passed to the script injector.
     * @param allowedPrefixes List of url prefixes for which page events are reported.
     * @param enabled         Whether or not script injection is enabled.
     * @param secure          Passed to every created WebView controller.
     * @param active          Whether page events are reported at all.
     * @param commands        Passed to the script injector.
     */
    final void init(String scriptSource, List<String> allowedPrefixes, boolean enabled, boolean secure, boolean active, boolean commands) {
        this.enabled = enabled;
        this.secure = secure;
        // Each init replaces the injector. It is only used when enabled is true.
        scriptInjector = new ScriptInjector(scriptSource, commands);
        this.active = active;
        // Only the reference is stored. onPageEvent reads the list on every event, so later
        // changes to the caller's list change the filtering.
        this.allowedPrefixes = allowedPrefixes;
    }

    /**
     * Informs the bridge about the existence of a new WebView.
     *
     * @param webView Newly created WebView.
     */
    public final void attachWebView(WebView webView) {
        // Null is ignored silently.
        if (webView == null) {
            return;
        }

        // if this webview is already attached -> return
        if (webViews.containsKey(webView)) {
            // A repeat attach would otherwise add a second listener and layout callback for the
            // same WebView.
            return;
        }

        WebViewController webViewController = WebViewController.create(webView, decodeString("", false, new int[]{}).intern(), secure);

        // Only the first controller becomes the holder, until detachAll resets it.
        if (holder == null) {
            holder = webViewController;
        }

        webViews.put(webView, webViewController);

        // Each WebView gets its own listener. It is kept in the list so detachAll can remove it
        // later.
        PageEventListener listener = createListener();

        listeners.add(listener);

        webViewController.addListener(listener);

        // The WebView may not be injectable yet. Layout changes and finished pages retry later.
        injectIfReady(webView);

        // Registered after the map entry exists, so onLayoutChange's containsKey check passes for
        // this view.
        webView.addOnLayoutChangeListener(this);
    }

    /**
     * Re-runs the injection check for a tracked WebView whenever its layout changes.
     */
    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Failures are reported rather than thrown into the view's layout pass.
        try {
            if (v instanceof WebView) {
                WebView webView = (WebView) v;

                if (webViews.containsKey(webView)) {
                    injectIfReady(webView);
                }
            }
        } catch (Throwable throwable) {
            ErrorLogger.reportError(decodeString("", false, new int[]{}).intern(), decodeString("", true, new int[]{}).intern(), throwable, false);
        }
    }

    /**
     * Informs the bridge about the existence of several WebViews.
     *
     * @param webViews All the WebViews in a List.
     */
    public final void attachAll(List<WebView> webViews) {
        if (webViews == null) {
            return;
        }

        // Null entries are skipped by attachWebView's own null check.
        for (WebView webView : webViews) {
            attachWebView(webView);
        }
    }

    /**
     * Informs the bridge that every WebView is no longer of its interest.
     */
    public final void detachAll() {
        // Every listener is removed from every controller, so the loop never needs to know which
        // listener belongs to which WebView.
        for (WebView webView : webViews.keySet()) {
            webView.removeOnLayoutChangeListener(this);

            WebViewController webViewController = webViews.get(webView);

            for (PageEventListener listener : listeners) {
                webViewController.removeListener(listener);
            }
        }

        listeners.clear();
        // Clearing holder lets the next attached WebView become the new holder.
        holder = null;
        webViews.clear();
    }

    /**
     * Returns the WebView of the first attached controller.
     *
     * @return null while no WebView is attached.
     */
    public final WebView getWebView() {
        return holder != null ? holder.getWebView() : null;
    }

    /**
     * buildKey returns this same value for every target.
     */
    public final void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    @Override
    public final String buildKey(Object target) {
        // The target is ignored, so all events share one key, which is null until setBaseUrl is
        // called.
        return baseUrl;
    }

    @Override
    public final void trackEvent(JSONObject params, Object webView, Object target) {
        // Routes through trackWebViewEvent so the window-attached state is added. A non-WebView
        // second argument throws ClassCastException.
        trackWebViewEvent(params, (WebView) webView, (T) target);
    }

    @Override
    public final void trackEventWithThread(JSONObject params, Object webView, Object target) {
        // Goes through trackFocus, which strips FORWARD_EXCLUDED_KEY before the superclass handles
        // the event.
        trackFocus(params, (WebView) webView, target);
    }

    public final void trackWebViewEvent(JSONObject params, WebView webView, T target) {
        addWindowTokenState(params, webView);
        // Calls the superclass version directly, so this does not loop back into the trackEvent
        // override.
        super.trackEvent(params, webView, target);
    }

    private static void addWindowTokenState(JSONObject params, WebView webView) {
        if (webView != null) {
            try {
                // A non-null window token means the view is attached to a window. A JSON failure
                // leaves params without the flag.
                params.put(BridgeKeys.WINDOW_ATTACHED, webView.getWindowToken() != null);
            } catch (JSONException e) {
                // ignored
            }
        }
    }

    /**
     * The lookup result is dereferenced when enabled is true, so callers must pass a tracked
     * WebView.
     */
    private void injectIfReady(WebView webView) {
        WebViewController webViewController = webViews.get(webView);

        if (enabled && webViewController.isInjectable()) {
            // Preparation runs only while WebViewUtils still reports the view as unprepared, so
            // repeated checks do not prepare it again.
            if (!WebViewUtils.isPrepared(webView)) {
                webViewController.prepare();
            }

            // Injection runs on every successful check, not only right after preparing.
            notifyReady(webView);
        }
    }

    private void notifyReady(WebView webView) {
        scriptInjector.inject(webView);
    }

    private void trackFocus(JSONObject params, WebView webView, Object target) {
        // Removed here so the key never reaches the superclass's threaded tracking.
        params.remove(BridgeKeys.FORWARD_EXCLUDED_KEY);
        super.trackEventWithThread(params, webView, (T) target);
    }

    private BridgeSession getSession() {
        // Null until a WebView is attached, and again after detachAll.
        return holder != null ? holder.getSession() : null;
    }

    /**
     * URL-decodes the query, then parses it as JSON. Empty decoded text or any failure (bad
     * encoding, invalid JSON) yields an empty object, so callers never get null.
     */
    private static JSONObject parseQuery(String query) {

        try {
            final String data = URLDecoder.decode(query, decodeString("", true, new int[]{}).intern());
            if (!TextUtils.isEmpty(data)) {
                return new JSONObject(data);
            }

        } catch (Exception e) {

            EventLogger.logException(decodeString("", false, new int[]{}).intern(), decodeString("", false, new int[]{}).intern(), e);
        }
        return new JSONObject();
    }

    /**
     * Subclasses map a WebView to the tracking target. It is called once for each event.
     */
    abstract Object resolveTarget(WebView webView);

    private PageEventListener createListener() {
        return new PageEventListener() {

            private static long keyHigh;
            private static int keyInt = -478711127;
            private static char keyChar;
            private static char[] keyTable = {};
            private static long keyLong = 5042224370219384434L;

            // Takes lengthThird chars of keyTable starting at indexMinusTable. Each char is XORed
            // with index*keyLong and keyShift, keeping the low 16 bits. The lock guards the shared
            // AssetStore.index counter.
            private static String decryptChunk(char keyShift, int lengthThird, int indexMinusTable) {

                synchronized (AssetStore.lock) {

                    char[] chunk = new char[lengthThird];

                    for (AssetStore.index = 0; AssetStore.index < lengthThird; AssetStore.index++) {
                        chunk[AssetStore.index] = (char) (int) (keyTable[indexMinusTable + AssetStore.index] ^
                                AssetStore.index * keyLong ^ keyShift);
                    }
                    return new String(chunk);
                }
            }

            // input and key must each hold at least four chars, since indices up to 3 are read.
            // The output has one char per char of tableInput.
            private static String decryptString(String keyInput, char keyIndex, String tableInput, int shift, String inputInput) {
                // Here we're changing Strings into char[], no manipulations are performed.
                char[] input = inputInput == null ? null : inputInput.toCharArray();
                char[] table = tableInput == null ? null : tableInput.toCharArray();
                char[] key = keyInput == null ? null : keyInput.toCharArray();

                synchronized (CharDecryptor.lock) {
                    // Cloned so the generator state can change without altering the caller's
                    // arrays.
                    char[] mask = input.clone();
                    char[] carry = key.clone();

                    mask[0] = (char) (keyIndex ^ mask[0]);
                    carry[2] += (char) shift;

                    int length = table.length;
                    char[] result = new char[length];

                    for (CharDecryptor.index = 0; CharDecryptor.index < length; CharDecryptor.index++) {
                        // Four-slot rotating state: step 0 reads carry slot 2 and writes slot 3,
                        // and step 1 reads slot 3 and writes slot 0.
                        int next = (CharDecryptor.index + 2) % 4;
                        int last = (CharDecryptor.index + 3) % 4;

                        int product = mask[CharDecryptor.index % 4] * 32718;
                        char carried = carry[next];
                        // The next value is the current mask times 32718 plus carry, modulo 65535.
                        // The quotient becomes the new carry for the slot being overwritten.
                        char value = (char) ((product + carried) % 65535);
                        CharDecryptor.value = value;
                        carry[last] = (char) ((mask[last] * 32718 + carried) / 65535);
                        mask[last] = value;

                        // Each output char is the generated value XORed with the table char and
                        // the three key fields.
                        result[CharDecryptor.index] = (char) (int) (value ^ table[CharDecryptor.index] ^ keyHigh ^ keyInt ^ keyChar);
                    }

                    return new String(result);
                }
            }

            // The flag field is added only when eventType is true. If building the JSON fails, the
            // failure is logged with the exception text.
            private void sendPageEvent(WebView webView, String url, boolean eventType) {
                JSONObject json = new JSONObject();

                try {
                    json.put(BridgeKeys.URL, url);
                    json.put(BridgeKeys.EVENT_TYPE, decryptString("", (char) (View.resolveSize(0, 0) + 20884), "", 1886292093 - AndroidCharacter.getMirror('0'), "").intern());
                    json.put(BridgeKeys.ORIGINAL_URL, webView.getOriginalUrl());
                    if (eventType) {
                        json.put(BridgeKeys.PAGE_EVENT_FLAG, true);
                    }
                } catch (final JSONException e) {
                    char keyShift = (char) (Color.rgb(0, 0, 0) + 16823268);
                    float minVolume = AudioTrack.getMinVolume();
                    EventLogger.logMessage(decryptChunk(keyShift, 16 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1), 20 - (android.os.Process.myTid() >> 22)).intern(),
                            decryptChunk((char) Color.argb(0, 0, 0, 0), 27 - (ViewConfiguration.getWindowTouchSlop() >> 8), 36 - View.MeasureSpec.getSize(0)).intern() + e.getLocalizedMessage());
                }

                // Runs even after a JSON failure, so a partly filled event is still sent, using
                // the holder's session.
                trackEventWithFlag(json, webView, getSession(), resolveTarget(webView));
            }

            @Override
            public final void onCommand(WebView webView, String url, String data) {
                // Splits at the first '?'. "cmd?a=1" gives command "cmd" and params "a=1"; with no
                // '?', the whole string is the command and params is empty.
                int mark = data.indexOf('?');
                String command = mark < 0 ? data : data.substring(0, mark);
                String params = mark < 0 ? "" : data.substring(mark + 1);
                long uptimeMillis = SystemClock.uptimeMillis();
                // The first of five command names: it re-runs the injection check. Unknown
                // commands fall through and are ignored.
                if (command.equals(decryptString("", (char) (TextUtils.lastIndexOf("", '0', 0) + 62353), "", TextUtils.indexOf("", "", 0), "").intern())) {
                    injectIfReady(webView);
                } else if (command.equals(decryptString("", (char) (62552 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1)), "", Color.argb(0, 0, 0, 0), "").intern())) {
                    final JSONObject json = parseQuery(params);
                    WebViewBridge bridge = WebViewBridge.this;
                    // Goes through trackWebViewEvent, so the window-attached flag is added to the
                    // parsed params.
                    bridge.trackWebViewEvent(json, webView, bridge.resolveTarget(webView));
                } else if (command.equals(decryptChunk((char) ((ViewConfiguration.getTouchSlop() >> 8) + 50591), 6 - KeyEvent.keyCodeFromString(""), View.resolveSizeAndState(0, 0, 0)).intern())) {
                    final JSONObject json = parseQuery(params);
                    // This branch passes the holder's session along with the parsed params.
                    trackEventWithExtra(json, webView, getSession(), resolveTarget(webView));
                } else if (command.equals(decryptChunk((char) (56328 - TextUtils.getCapsMode("", 0, 0)), KeyEvent.keyCodeFromString("") + 6, (android.os.Process.myTid() >> 22) + 6).intern())) {
                    final JSONObject json = parseQuery(params);
                    // Removed before the threaded tracking call.
                    json.remove(BridgeKeys.FORWARD_EXCLUDED_KEY);
                    trackEventWithThread(json, webView, resolveTarget(webView));
                } else if (command.equals(decryptString("", (char) (TextUtils.lastIndexOf("", '0') + 32038), "", ViewConfiguration.getLongPressTimeout() >> 16, "").intern())) {
                    final JSONObject json = parseQuery(params);

                    long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                    // optString returns an empty string for a missing key, so logDebug gets empty
                    // strings rather than null.
                    String tag = json.optString(decryptChunk((char) (35538 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1)),
                            3 - ExpandableListView.getPackedPositionType(0L), Color.blue(0) + 12).intern());
                    String message = json.optString(decryptString("", (char) (-16727167 - Color.rgb(0, 0, 0)), "", TextUtils.indexOf("", '0', 0, 0) + 1780008569, "").intern());
                    String messageTag = json.optString(decryptString("", (char) (21364 - Color.green(0)), "", View.combineMeasuredStates(0, 0), "").intern());
                    char keyShift = (char) (59190 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24));
                    int length = 5 - View.combineMeasuredStates(0, 0);
                    long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                    String metrics = json.optString(decryptChunk(keyShift, length,
                            (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 14).intern());

                    // Forwards four fields read from the command's params to the debug log.
                    ErrorLogger.logDebug(tag, message, messageTag, metrics);
                }
            }

            @Override
            public final void onPageEvent(WebView webView, String url, boolean eventType) {
                // When inactive, page events are dropped entirely.
                if (active) {
                    if (allowedPrefixes != null && !allowedPrefixes.isEmpty()) {
                        Iterator iterator = allowedPrefixes.iterator();

                        while (iterator.hasNext()) {
                            String prefix = (String) iterator.next();
                            if (!url.startsWith(prefix)) {
                                continue;
                            }
                            sendPageEvent(webView, url, eventType);
                            break;
                        }
                    } else {
                        sendPageEvent(webView, url, eventType);
                    }
                }

            }

            @Override
            public final void onScriptMessage(WebView webView, String data) {
                try {
                    // The raw data is wrapped as MESSAGE with type SCRIPT_MESSAGE, and that object
                    // is nested under EVENT.
                    JSONObject event = new JSONObject();
                    event.put(BridgeKeys.MESSAGE, data);
                    event.put(BridgeKeys.MESSAGE_TYPE, BridgeKeys.SCRIPT_MESSAGE);

                    JSONObject clientEvent = new JSONObject();
                    clientEvent.put(BridgeKeys.EVENT, event);

                    // The listener itself is passed as the third argument.
                    trackExtraKey(clientEvent, webView, this, resolveTarget(webView));
                } catch (Exception e) {
                    // Any failure while building or sending the message is reported and never
                    // reaches the caller.
                    String tag = decryptChunk((char) (Color.alpha(0) + 46052), (ViewConfiguration.getPressedStateDuration() >> 16) + 16, 20 - View.MeasureSpec.getSize(0)).intern();
                    float scrollFriction = ViewConfiguration.getScrollFriction();
                    float complexToFloat = TypedValue.complexToFloat(0);
                    float complexToFloat1 = TypedValue.complexToFloat(0);
                    ErrorLogger.reportError(tag,
                            decryptChunk((char) (1 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1)),
                                    (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 29,
                                    (complexToFloat1 > 0.0F ? 1 : complexToFloat1 == 0.0F ? 0 : -1) + 63).intern(), e, false);
                }
            }

            @Override
            public final void onPageFinished(WebView webView) {
                // Every finished page load retries injection, since a new page may need the script
                // again.
                WebViewBridge.this.injectIfReady(webView);
            }
        };
    }
}
