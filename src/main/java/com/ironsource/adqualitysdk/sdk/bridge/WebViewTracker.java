/*
 * Finds WebViews in the current activity and gives each one its own ViewSession, or reports
 * matching views directly, according to settings parsed from JSON. Construction parses the config
 * and registers an attach listener that puts one shared layout listener on each attached view.
 * Every layout change calls scheduleScan, which posts a ScanTask to the worker handler. That task
 * collects matching views and returns them to scanViews, which runs trackView on each. Weakly
 * keyed maps hold per-view sessions, tracked markers and listener registrations, and release
 * removes the listeners again.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.WebView;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import org.json.JSONObject;

public final class WebViewTracker extends BaseEventTracker<View, Activity> {
    /**
     * One ViewSession per tracked WebView. The map is weakly keyed by the WebView, so this map
     * does not keep a view alive.
     */
    private final Map sessions = new WeakHashMap();
    /**
     * Records the views that trackView has already handled. The value is always this tracker, so
     * only whether a key is present matters.
     */
    private final Map trackedViews = new WeakHashMap();
    /**
     * Views that currently carry layoutListener. Entries are added on attach and removed on
     * detach, so release knows which views to strip.
     */
    private final Map pendingViews = new WeakHashMap();
    /**
     * Replaced as a whole by configure. ScanTask and trackView read its fields when they run, not
     * when a scan is scheduled.
     */
    TrackerConfig config = new TrackerConfig();

    private View.OnLayoutChangeListener layoutListener;
    private ViewFilter filter;
    private ViewAttachListener attachListener;
    /**
     * Resolved once, on the first scheduleScan, from config.targetClassName. It is then passed as
     * the class filter to every scan.
     */
    Class activityClass;
    /**
     * Scratch list that ScanTask clears and refills on each run. Consumers only ever receive a
     * copy of it.
     */
    final List<View> foundViews = new ArrayList<>();

    /**
     * configure runs first so that config and filter are in place before registering the attach
     * listener lets layout callbacks reach scheduleScan.
     */
    WebViewTracker(JSONObject config, ViewFilter viewFilter) {
        configure(config, viewFilter);
        setupListeners();
    }

    /**
     * Builds the delegate handed to each ViewSession. Every callback casts its view argument to
     * WebView and its activity argument to Activity, then forwards to the inherited track method
     * of the same kind. A non-null argument of another type therefore throws ClassCastException
     * inside the callback.
     */
    private EventReporter createCallbacks() {
        return new WebViewCallbacks.Callback() {
            @Override
            public final void onKeyEvent(JSONObject object, Object view, Object activity) {
                WebViewTracker.this.trackKeyEvent(object, (WebView) view, (Activity) activity);
            }

            @Override
            public final void onEvent(JSONObject object, Object view, Object activity) {
                WebViewTracker.this.trackEvent(object, (WebView) view, (Activity) activity);
            }

            @Override
            public final void onEventWithThread(JSONObject object, Object view, Object activity) {
                WebViewTracker.this.trackEventWithThread(object, (WebView) view, (Activity) activity);
            }

            @Override
            public final void onMotion(JSONObject object, Object view, Object activity) {
                WebViewTracker.this.trackMotion(object, (WebView) view, (Activity) activity);
            }

            @Override
            public final void onFocus(JSONObject object, Object view, Object activity) {
                WebViewTracker.this.trackFocus(object, (WebView) view, (Activity) activity);
            }

            @Override
            public final void onExtraKey(JSONObject object, Object view, Object extra, Object activity) {
                WebViewTracker.this.trackExtraKey(object, (WebView) view, extra, (Activity) activity);
            }

            @Override
            public final void onEventWithExtra(JSONObject object, Object view, Object extra, Object activity) {
                WebViewTracker.this.trackEventWithExtra(object, (WebView) view, extra, (Activity) activity);
            }

            @Override
            public final void onEventWithFlag(JSONObject object, Object view, Object extra, Object activity) {
                WebViewTracker.this.trackEventWithFlag(object, (WebView) view, extra, (Activity) activity);
            }
        };
    }

    /**
     * Returns true when the filter list is null or empty. Otherwise it returns true only if the
     * view's package name starts with the truncated form of at least one entry. For example, an
     * entry with five segments is cut to its first three before the prefix test, so every package
     * under those three segments matches.
     */
    private static boolean matchesAnyPackage(View view, List filters) {
        if (filters != null) {
            if (!filters.isEmpty()) {
                String viewPackage = view.getClass().getPackage().getName();
                Iterator iterator = filters.iterator();

                String filterPackage;
                // Entries that truncate to null or empty are skipped. When the iterator runs out
                // without a prefix match, the result is false.
                do {
                    if (!iterator.hasNext()) {
                        return false;
                    }

                    filterPackage = truncatePackage((String) iterator.next());
                } while (TextUtils.isEmpty(filterPackage) || !viewPackage.startsWith(filterPackage));

                return true;
            }
        }

        return true;
    }

    // Keeps at most the first three segments of a package name.
    private static String truncatePackage(String packageName) {
        // Null or empty input returns null, which matchesAnyPackage treats as an entry to skip.
        if (TextUtils.isEmpty(packageName)) {
            return null;
        } else {
            List parts = Arrays.asList((packageName.split(decrypt("", (-TextUtils.lastIndexOf("", '0'))).intern())));
            // A name with three or fewer parts comes back unchanged. A longer one is rejoined from
            // only its first three parts, using the join string that decrypt returns.
            return parts.size() <= 3 ? packageName : TextUtils.join(decrypt("", (1 - View.MeasureSpec.makeMeasureSpec(0, 0))).intern(), parts.subList(0, 3));
        }
    }

    /**
     * Shared endpoint for direct and deferred scans. Views are tracked in list order, using
     * whatever config is current at the time of the call.
     */
    final void scanViews(List views) {
        for (int index = 0; index < views.size(); ++index) {
            this.trackView((View) views.get(index), this.config);
        }

    }

    private static long decryptKey = 7346747129423838729L;

    // Decodes an obfuscated string constant.
    private static String decrypt(String str, int offset) {
        // KeyedCipherState.prepare turns the chars and offset into a buffer whose first four chars
        // act as a key. Each later char is XORed with the key char at index % 4 and with its
        // distance past the key multiplied by decryptKey. Only the chars after the four-char key
        // are returned.
        char[] chars = str != null ? str.toCharArray() : null;
        // The cipher's index and offset are static fields shared by every caller, so the whole
        // loop runs under the shared lock.
        synchronized (KeyedCipherState.lock) {
            char[] decoded = KeyedCipherState.prepare(decryptKey, chars, offset);
            KeyedCipherState.index = 4;
            while (KeyedCipherState.index < decoded.length) {
                KeyedCipherState.offset = KeyedCipherState.index - 4;
                decoded[KeyedCipherState.index] = (char)(decoded[KeyedCipherState.index] ^ decoded[KeyedCipherState.index % 4] ^ KeyedCipherState.offset * decryptKey);
                KeyedCipherState.index++;
            }
            return new String(decoded, 4, decoded.length - 4);
        }
    }

    /**
     * With a root view, only that view's subtree is searched. With a null view, as in the final
     * scan that release requests, the whole current activity is searched instead.
     */
    static void scanViewTree(Activity activity, View view, Class viewClass, boolean scanChildren, List targetClasses, List excludedViewClasses, List result) {
        if (view != null) {
            ViewUtils.collectViewsByFlags(view, viewClass, false, scanChildren, targetClasses, excludedViewClasses, result);
        } else {
            ViewUtils.collectViewsInActivity(activity, viewClass, scanChildren, targetClasses, excludedViewClasses, result);
        }
    }

    /**
     * Views rejected by shouldTrack are ignored. When scanEnabled is false, each untracked WebView
     * under the view, plus the view itself if it is a WebView, gets its own ViewSession once its
     * class name starts with viewClassPrefix. When scanEnabled is true, the view itself is
     * reported once with an empty event, and on later scans again only when reportUnmatched is
     * set.
     */
    private void trackView(View view, TrackerConfig config) {
        if (shouldTrack(view)) {
            if (!config.scanEnabled) {
                List views = new ArrayList();
                // Gathers WebView descendants. The view itself is added separately just below,
                // since it is checked apart from its subtree.
                ViewUtils.collectViewsByFlags(view, WebView.class, false,
                        config.scanChildren, config.targetClasses, config.excludedViewClasses, views);
                if (view instanceof WebView) {
                    views.add((WebView) view);
                }

                Iterator iterator = views.iterator();

                while (true) {
                    WebView webView;
                    // Inner loops skip WebViews already present in trackedViews and those whose
                    // class name lacks the configured prefix. The outer loop ends only through the
                    // return when the iterator is exhausted.
                    do {
                        do {
                            if (!iterator.hasNext()) {
                                return;
                            }

                            webView = (WebView) iterator.next();
                        } while (this.trackedViews.get(webView) != null);
                    } while (!webView.getClass().getName().startsWith(config.viewClassPrefix));

                    // The session is stored before it is set up, and trackedViews is written only
                    // after setup finishes. An exception midway therefore leaves the WebView
                    // unmarked, and a later scan can create a new session for it.
                    ViewSession session = new ViewSession();
                    this.sessions.put(webView, session);
                    String pageKey = config.pageKey;
                    List packageFilters;
                    // Empty filter text means no package filters. Otherwise the text is split on
                    // the separator that decrypt returns.
                    if (TextUtils.isEmpty(config.packageFilterText)) {
                        packageFilters = null;
                    } else {
                        packageFilters = Arrays.asList((config.packageFilterText.split(decrypt("", (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 1).intern())));
                    }

                    session.init(pageKey, packageFilters, config.includeSubviews,
                            config.runOnMainThread, config.enabled, config.logFailures);
                    // Each session gets its own callback object, whose events come back to this
                    // tracker's track methods.
                    session.setDelegate(this.createCallbacks());
                    session.attachWebView(webView);
                    // The session's base URL is set to the WebView's hash code in hexadecimal,
                    // which ties the session to that view.
                    session.setBaseUrl(Integer.toHexString(webView.hashCode()));
                    // Marking the view last means later scans skip it only once its session is
                    // fully set up.
                    this.trackedViews.put(webView, this);
                }
            } else if (this.trackedViews.get(view) != null) {
                // A view that was already reported is reported again only when reportUnmatched is
                // set. Otherwise repeated scans of it do nothing.
                if (config.reportUnmatched) {
                    this.trackEvent(new JSONObject(), view, null);
                }

            } else {
                // The view is marked before the first report, so a later scan sees it as already
                // tracked even if trackEvent throws.
                this.trackedViews.put(view, this);
                this.trackEvent(new JSONObject(), view, null);
            }

        }
    }

    /**
     * Always returns null. buildKey relies on it, so every key this tracker builds is null.
     */
    private static String nullKey() {
        return null;
    }

    /**
     * Without a filter, every view passes, and the childClasses package check is skipped as well.
     * With a filter, the view must match both the package prefixes and the filter's accepts.
     */
    private boolean shouldTrack(View view) {
        if (this.filter == null) {
            return true;
        } else {
            return matchesAnyPackage(view, this.config.childClasses) && this.filter.accepts(view);
        }
    }

    /**
     * Creates the layout listener that triggers scans and the attach listener that installs it on
     * views. It then registers the attach listener with the global registry, which release later
     * unregisters.
     */
    private void setupListeners() {
        this.layoutListener = new View.OnLayoutChangeListener() {
            private static long seedKey = 5960037902701384858L;

            private static int counterA;
            private static int counterB = 1;

            // Decodes an obfuscated string constant.
            private static String decryptLayout(String data, int key) {
                // Each output char is the input char XORed with key times its index and with
                // seedKey, cut to 16 bits. The shared XorCipherState is written only while its
                // lock is held.
                char[] input = data != null ? data.toCharArray() : null;
                synchronized (XorCipherState.lock) {
                    XorCipherState.key = key;
                    char[] output = new char[input.length];
                    XorCipherState.index = 0;
                    while (XorCipherState.index < input.length) {
                        output[XorCipherState.index] = (char) (input[XorCipherState.index] ^ XorCipherState.key * XorCipherState.index ^ seedKey);
                        XorCipherState.index++;
                    }
                    return new String(output);
                }
            }

            @Override
            public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                counterB = (counterA + 55) % 128;
                // Any failure in scheduling is passed to ErrorLogger and stops there, so it never
                // propagates out of the view's layout callback.
                try {
                    WebViewTracker.this.scheduleScan(v);
                } catch (Throwable tr) {
                    ErrorLogger.reportError(decryptLayout("", (ViewConfiguration.getKeyRepeatDelay() >> 16) + 43).intern(),
                            decryptLayout("", TextUtils.indexOf("", "", 0) + 65407).intern(), tr, false);
                    return;
                }
                counterB = (counterA + 11) % 128;
            }
        };
        this.attachListener = new ViewAttachListener() {
            @Override
            public final void onViewAttached(View view) {
                // Every attached view gets the same listener instance. Recording it in
                // pendingViews lets release remove it later even if no detach event arrives.
                view.addOnLayoutChangeListener(WebViewTracker.this.layoutListener);
                WebViewTracker.this.pendingViews.put(view, WebViewTracker.this.layoutListener);
            }

            @Override
            public final void onViewDetached(View view) {
                // A detached view loses the listener and leaves pendingViews, so release no longer
                // touches it.
                view.removeOnLayoutChangeListener(WebViewTracker.this.layoutListener);
                WebViewTracker.this.pendingViews.remove(view);
            }
        };
        // From this point, attach events from the registry can call back into this tracker.
        ViewAttachRegistry.getInstance().register(this.attachListener);
    }

    /**
     * Builds a fresh TrackerConfig from the JSON, so keys missing from it fall back to their
     * defaults instead of keeping earlier values.
     */
    final void configure(JSONObject config, ViewFilter viewFilter) {
        this.config = new TrackerConfig(config);
        this.filter = viewFilter;
    }

    @Override
    protected final String buildKey(Object key) {
        return nullKey();
    }

    /**
     * Requests one more scan with a null view, which makes ScanTask search the whole activity. It
     * then stops attach callbacks and removes the layout listener from every view that still
     * carries it.
     */
    final void release() {
        this.scheduleScan((View) null);
        ViewAttachRegistry.getInstance().unregister(this.attachListener);
        // The loop walks a copy of the keys, so the listener removal works over a fixed set after
        // pendingViews has been cleared.
        Set views = new HashSet(this.pendingViews.keySet());
        this.pendingViews.clear();

        Iterator iterator = views.iterator();

        while(iterator.hasNext()) {
            ((View)iterator.next()).removeOnLayoutChangeListener(this.layoutListener);
        }

    }

    /**
     * Resolves activityClass on first use. It drops the request when there is no current activity,
     * or when the view's own activity is in excludedActivities, and otherwise posts a ScanTask to
     * the worker handler. Any exception, including a failed class lookup for an empty or unknown
     * targetClassName, is logged with that class name and the error message instead of thrown.
     */
    public final void scheduleScan(View view) {
        try {
            if (this.activityClass == null) {
                this.activityClass = Class.forName(this.config.targetClassName);
            }

            Activity activity = ActivityProvider.getInstance().getActivity();
            if (activity == null) {
                return;
            }

            if (!this.config.excludedActivities.isEmpty()) {
                // Exclusion is tested against the activity that owns the view, not the current
                // activity. When no owning activity is found, the request is not excluded.
                Activity viewActivity = ViewUtils.getActivity(view);
                if (viewActivity != null && this.config.excludedActivities.contains(viewActivity.getClass().getName())) {
                    return;
                }
            }

            TaskQueue.postToWorkerHandler(new ScanTask(this, activity, view));
        } catch (Throwable error) {
            EventLogger.log(decrypt("", (-MotionEvent.axisFromString("")) ).intern(), new StringBuilder().append(decrypt("", (-(byte) KeyEvent.getModifierMetaStateMask())).intern()).append(this.config.targetClassName).append(decrypt("", (1 - ExpandableListView.getPackedPositionGroup(0L))).intern()).append(error.getLocalizedMessage()).toString());
        }
    }

    /**
     * Settings parsed from a JSON object. The list fields start as empty lists, and their setters
     * ignore null, so an absent array keeps the empty list rather than becoming null.
     */
    public final class TrackerConfig {
        /**
         * Required prefix of a WebView's class name before trackView creates a session for it.
         */
        private String viewClassPrefix;
        private String pageKey;
        private boolean enabled;
        /**
         * Raw text that trackView splits into the package filters for each new session.
         */
        private String packageFilterText;
        /**
         * When true, trackView reports views directly instead of creating a session per WebView.
         */
        private boolean scanEnabled;
        /**
         * With scanEnabled set, controls whether an already tracked view is reported again on
         * later scans.
         */
        private boolean reportUnmatched;
        private boolean includeSubviews;
        private boolean logFailures;
        private boolean runOnMainThread;
        /**
         * Whether ScanTask hands its results to the main handler. It defaults to true when the key
         * is absent.
         */
        boolean postAsync;
        /**
         * Passed to the view collectors of both ScanTask and trackView.
         */
        boolean scanChildren;
        List targetClasses = new ArrayList();
        private List excludedActivities = new ArrayList();
        List excludedViewClasses = new ArrayList();
        /**
         * Package prefixes checked by shouldTrack, but only when a filter is set.
         */
        private List childClasses = new ArrayList();
        /**
         * Class name that scheduleScan loads with Class.forName into activityClass.
         */
        private String targetClassName;

        public TrackerConfig() {
        }

        private TrackerConfig setIncludeSubviews(boolean includeSubviews) {
            this.includeSubviews = includeSubviews;
            return this;
        }

        /**
         * Four 16-bit key parts that decryptText mixes into every round.
         */
        private static char keyQ = 0x99C0;
        private static char keyR = 0x9742;
        private static char keyS = 0xE9D7;
        private static char keyT = 0x608C;

        // Decodes an obfuscated string constant, two characters per round.
        private static String decryptText(String text, int length) {
            // Input is handled in pairs of chars. Over 16 rounds, each half of a pair is reduced
            // by a mix of the other half shifted both ways, the running sum and two key parts, and
            // the sum drops by 0x9E37 each round.
            char[] input = text != null ? text.toCharArray() : null;
            synchronized (PairCipherState.lock) {
                char[] output = new char[input.length];
                PairCipherState.index = 0;
                char[] block = new char[2];
                while (PairCipherState.index < input.length) {
                    block[0] = input[PairCipherState.index];
                    block[1] = input[PairCipherState.index + 1];
                    // The sum restarts for every pair, so each pair is decoded independently of
                    // its neighbours.
                    int sum = 0xE370;
                    int i = 0;
                    while (i < 16) {
                        block[1] -= (char) ((block[0] + sum) ^ ((block[0] << 4) + keyS) ^ ((block[0] >>> 5) + keyT));
                        block[0] -= (char) ((block[1] + sum) ^ ((block[1] << 4) + keyQ) ^ ((block[1] >>> 5) + keyR));
                        sum -= 0x9E37;
                        i++;
                    }
                    output[PairCipherState.index] = block[0];
                    output[PairCipherState.index + 1] = block[1];
                    PairCipherState.index += 2;
                }
                // The length argument lets the result be shorter than the buffer, which is always
                // filled in whole pairs.
                return new String(output, 0, length);
            }
        }

        private TrackerConfig setPageKey(String pageKey) {
            this.pageKey = pageKey;
            return this;
        }

        private TrackerConfig setTargetClasses(List targetClasses) {
            if (targetClasses != null) {
                this.targetClasses = targetClasses;
            }

            return this;
        }

        private TrackerConfig setScanEnabled(boolean scanEnabled) {
            this.scanEnabled = scanEnabled;
            return this;
        }

        /**
         * Table offset and keys used by decryptWithKey. Callers pass a key4 close to -keyU, so
         * keyU + key4 indexes near the start of the data tables.
         */
        private static int keyU = 104307986;
        private static int keyV = 90;
        private static short[] dataShorts;
        private static byte[] dataBytes = {};
        private static int keyW = -1959206414;

        // Decodes an obfuscated string constant from the data tables.
        private static String decryptWithKey(short key1, int key2, int key3, int key4, byte key5) {
            String result;
            synchronized (DeltaCipherState.lock) {
                StringBuilder builder = new StringBuilder();
                // The output length is keyV + key2. When that sum is exactly -1, a length is read
                // from the table at keyU + key4 instead.
                int currentKey = keyV;
                int finalKey3 = key3;
                currentKey += key2;
                int checkFlag = key4;
                boolean flag = false;
                if (currentKey == -1) {
                    flag = true;
                }
                if (flag) {
                    // dataBytes takes priority. dataShorts is read only when dataBytes is null,
                    // and the same rule holds inside the loop below.
                    if (dataBytes != null) {
                        byte byteValue = dataBytes[keyU + checkFlag];
                        currentKey = (byte) (keyV + byteValue);
                    } else {
                        short shortValue = dataShorts[keyU + checkFlag];
                        currentKey = (short) (keyV + shortValue);
                    }
                }
                // A zero or negative length skips decoding entirely and returns an empty string.
                if (currentKey > 0) {
                    DeltaCipherState.key = key5;
                    DeltaCipherState.index = currentKey - 2 + keyU + (flag ? 1 : 0) + checkFlag;
                    // The first char comes straight from key3 + keyW. Each later char is the
                    // previous char plus key5 XORed with a table entry offset by key1.
                    char first = (char) (finalKey3 + keyW);
                    DeltaCipherState.current = first;
                    DeltaCipherState.previous = DeltaCipherState.current;
                    builder.append(DeltaCipherState.previous);
                    DeltaCipherState.counter = 1;
                    while (DeltaCipherState.counter < currentKey) {
                        if (dataBytes != null) {
                            byte raw = dataBytes[DeltaCipherState.index];
                            byte mixed = (byte) (key1 + raw);
                            // The table is read backwards from the computed index, one entry for
                            // each char produced.
                            DeltaCipherState.index -= 1;
                            DeltaCipherState.current = (char) (DeltaCipherState.key ^ mixed);
                            char next = (char) (DeltaCipherState.current + DeltaCipherState.previous);
                            DeltaCipherState.current = next;
                        } else {
                            short raw = dataShorts[DeltaCipherState.index];
                            short mixed = (short) (key1 + raw);
                            DeltaCipherState.index -= 1;
                            DeltaCipherState.current = (char) (DeltaCipherState.key ^ mixed);
                            char next = (char) (DeltaCipherState.current + DeltaCipherState.previous);
                            DeltaCipherState.current = next;
                        }
                        builder.append(DeltaCipherState.current);
                        DeltaCipherState.previous = DeltaCipherState.current;
                        DeltaCipherState.counter++;
                    }
                }
                result = builder.toString();
            }
            return result;
        }

        private TrackerConfig setRunOnMainThread(boolean runOnMainThread) {
            this.runOnMainThread = runOnMainThread;
            return this;
        }

        private TrackerConfig setPostAsync(boolean postAsync) {
            this.postAsync = postAsync;
            return this;
        }

        private TrackerConfig setLogFailures(boolean logFailures) {
            this.logFailures = logFailures;
            return this;
        }

        private TrackerConfig setTargetClassName(String targetClassName) {
            this.targetClassName = targetClassName;
            return this;
        }

        private TrackerConfig setExcludedActivities(List excludedActivities) {
            if (excludedActivities != null) {
                this.excludedActivities = excludedActivities;
            }

            return this;
        }

        private TrackerConfig setReportUnmatched(boolean reportUnmatched) {
            this.reportUnmatched = reportUnmatched;
            return this;
        }

        private TrackerConfig setPackageFilterText(String packageFilterText) {
            this.packageFilterText = packageFilterText;
            return this;
        }

        private TrackerConfig setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        private TrackerConfig setExcludedViewClasses(List excludedViewClasses) {
            if (excludedViewClasses != null) {
                this.excludedViewClasses = excludedViewClasses;
            }

            return this;
        }

        private TrackerConfig setScanChildren(boolean scanChildren) {
            this.scanChildren = scanChildren;
            return this;
        }

        private TrackerConfig setViewClassPrefix(String viewClassPrefix) {
            this.viewClassPrefix = viewClassPrefix;
            return this;
        }

        private TrackerConfig setChildClasses(List childClasses) {
            if (childClasses != null) {
                this.childClasses = childClasses;
            }

            return this;
        }

        /**
         * Each setting is read with optString or optBoolean, so a missing key yields an empty
         * string or false, except for includeSubviews and postAsync, which default to true. Array
         * settings go through JsonCollections.toList, and a null result leaves the empty default
         * in place.
         */
        public TrackerConfig(JSONObject config) {
            this.setTargetClassName(config.optString(decryptText("", (ViewConfiguration.getScrollBarSize() >> 8) + 15).intern()));
            // The key-name arguments below are built from platform calls on fixed inputs. Changing
            // any of these expressions changes the JSON key that is looked up.
            short prefixSeed = (short) (118 - TextUtils.lastIndexOf("", '0', 0));
            float scrollFriction = ViewConfiguration.getScrollFriction();
            long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
            this.setViewClassPrefix(config.optString(decryptWithKey(prefixSeed,
                    (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) - 78,
                    (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 1959206510,
                    -104307986 - TextUtils.indexOf("", "", 0, 0), (byte) ((ViewConfiguration.getTouchSlop() >> 8) + 57)).intern()));
            this.setPageKey(config.optString(decryptText("", (9 - MotionEvent.axisFromString(""))).intern()));
            this.setEnabled(config.optBoolean(decryptText("", (ViewConfiguration.getLongPressTimeout() >> 16) + 16).intern()));
            float length = PointF.length(0.0F, 0.0F);
            // The value read here is not used.
            config.optBoolean(decryptText("", (length > 0.0F ? 1 : length == 0.0F ? 0 : -1) + 18).intern());
            short filterSeed = (short) (-101 - ImageFormat.getBitsPerPixel(0));
            int filterOffset = -81 - (ViewConfiguration.getDoubleTapTimeout() >> 16);
            float minVolume = AudioTrack.getMinVolume();
            this.setPackageFilterText(config.optString(decryptWithKey(filterSeed, filterOffset,
                    (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 1959206531,
                    (ViewConfiguration.getMaximumFlingVelocity() >> 16) - 104307974,
                    (byte) ((android.os.Process.myPid() >> 22) + 98)).intern()));
            // When this key is absent, the value is false, so trackView takes the per-WebView
            // session path.
            this.setScanEnabled(config.optBoolean(decryptWithKey((short) (-110 - View.getDefaultSize(0, 0)), -80 - Color.blue(0),
                    TextUtils.getOffsetBefore("", 0) + 1959206519,
                    -104307966 - ExpandableListView.getPackedPositionGroup(0L),
                    (byte) (-50 - AndroidCharacter.getMirror('0'))).intern()));
            long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
            float maxVolume = AudioTrack.getMaxVolume();
            float scrollFriction1 = ViewConfiguration.getScrollFriction();
            long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
            // Read after scanEnabled, but it only has an effect in trackView when scanEnabled is
            // true.
            this.setReportUnmatched(
                    config.optBoolean(
                            decryptWithKey(
                                    (short) ((elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) - 116),
                                    -71 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1),
                                    (scrollFriction1 > 0.0F ? 1 : scrollFriction1 == 0.0F ? 0 : -1) + 1959206515,
                                    -104307957 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1),
                                    (byte) (KeyEvent.getDeadChar(0, 0) + 26)
                            ).intern()
                    )
            );
            long zoomControlsTimeout1 = ViewConfiguration.getZoomControlsTimeout();
            // Controls how deep the view collectors search, for both the activity scan and the
            // per-view WebView search.
            this.setScanChildren(config.optBoolean(decryptText("",
                    10 - (zoomControlsTimeout1 < 0L ? -1 : zoomControlsTimeout1 == 0L ? 0 : 1)).intern()));
            short subviewSeed = (short) (Color.alpha(0) - 41);
            int subviewOffset = (ViewConfiguration.getWindowTouchSlop() >> 8) - 77;
            int subviewBase = Color.argb(0, 0, 0, 0) + 1959206531;
            long uptimeMillis = SystemClock.uptimeMillis();
            long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
            // The explicit true default means sessions include subviews unless the JSON turns this
            // off.
            this.setIncludeSubviews(config.optBoolean(decryptWithKey(subviewSeed, subviewOffset, subviewBase,
                    -104307939 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1),
                    (byte) (-24 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1))).intern(), true));
            this.setLogFailures(config.optBoolean(decryptWithKey((short) (103 - KeyEvent.keyCodeFromString("")),
                    -80 - TextUtils.getOffsetAfter("", 0),
                    1959206530 - TextUtils.lastIndexOf("", '0', 0, 0),
                    View.getDefaultSize(0, 0) - 104307928,
                    (byte) (51 - View.MeasureSpec.getSize(0))).intern()));
            this.setRunOnMainThread(
                    config.optBoolean(
                            decryptWithKey(
                                    (short) ((ViewConfiguration.getScrollBarFadeDuration() >> 16) - 59),
                                    TextUtils.indexOf("", "", 0) - 63,
                                    1959206525 - (ViewConfiguration.getKeyRepeatTimeout() >> 16),
                                    -104307919 - (ViewConfiguration.getWindowTouchSlop() >> 8),
                                    (byte) (Color.blue(0) + 42)
                            ).intern()
                    )
            );
            // Absent means true, so by default ScanTask posts its results back through the main
            // handler.
            this.setPostAsync(config.optBoolean(decryptText("", View.MeasureSpec.getMode(0) + 24).intern(), true));
            // Class names that the view collectors and matchesView use as targets.
            this.setTargetClasses(
                    JsonCollections.toList(
                            config.optJSONArray(
                                    decryptText("", Color.alpha(0) + 7).intern()
                            )
                    )
            );
            // Activity class names that scheduleScan compares against the scanned view's own
            // activity.
            this.setExcludedActivities(
                    JsonCollections.toList(
                            config.optJSONArray(
                                    decryptText("", 18 - (android.os.Process.getThreadPriority(0) + 20 >> 6)).intern()
                            )
                    )
            );
            this.setExcludedViewClasses(
                    JsonCollections.toList(
                            config.optJSONArray(
                                    decryptText("", 12 - TextUtils.indexOf("", '0', 0)).intern()
                            )
                    )
            );
            // Package prefixes that shouldTrack passes to matchesAnyPackage.
            this.setChildClasses(
                    JsonCollections.toList(
                            config.optJSONArray(
                                    decryptText("", View.MeasureSpec.getMode(0) + 13).intern()
                            )
                    )
            );
        }
    }
}
