/*
 * Binds tracked sources to WebViewBridge sessions. trackInternal either uses one shared session
 * or, when perTarget is set, one session per source. It creates the session on first use,
 * re-initialises it from the current ConfigBuilder, and then either tracks at once or first
 * gathers the source's WebViews. If no WebViews are found yet, or if waitForLayout is set, a
 * layout listener on the source's anchor view collects again. When views turn up, the listener
 * records them through recordViews and reports through trackMotion. With sendOnMain, recording is
 * posted to the main thread in a ReplayTask. Otherwise it runs on the calling thread.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.WebView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.json.JSONObject;

/**
 * Extends the raw base tracker. T appears only in the casts of sources passed to the base track
 * methods.
 */
public abstract class WebViewEventTracker<T> extends BaseEventTracker {
    /**
     * Session used while perTarget is false. It is created by the first trackInternal call.
     */
    private WebViewBridge defaultSession;
    private ViewDataSource provider;
    /**
     * Weak keys, so an entry and its session are dropped once nothing else holds the source
     * object.
     */
    private Map sessionsByTarget = new WeakHashMap();
    /**
     * Until setConfig replaces it, every flag is false, tag and paths are null, and excludeIds is
     * empty.
     */
    private ConfigBuilder config = new ConfigBuilder();

    /**
     * Each setter returns this so calls can be chained. The outer tracker reads the fields
     * directly.
     */
    public class ConfigBuilder {
        private String tag;
        private boolean enabled;
        private boolean sendOnMain;
        private boolean deferTracking;
        private boolean sessionPerView;
        private List paths;
        private boolean waitForLayout;
        private boolean reportOnLayout;
        private boolean singleShot;
        private boolean logging;
        private boolean perTarget;
        protected List excludeIds = new ArrayList();

        /**
         * A null list is ignored and the earlier list is kept, whereas setPaths accepts null.
         */
        public final ConfigBuilder setExcludeIds(List<String> excludeIds) {
            if (excludeIds != null) {
                this.excludeIds = excludeIds;
            }
            return this;
        }

        public final ConfigBuilder setPaths(List<String> paths) {
            this.paths = paths;
            return this;
        }

        public final ConfigBuilder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public final ConfigBuilder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public final ConfigBuilder setSessionPerView(boolean sessionPerView) {
            this.sessionPerView = sessionPerView;
            return this;
        }

        public final ConfigBuilder setDeferTracking(boolean deferTracking) {
            this.deferTracking = deferTracking;
            return this;
        }

        public final ConfigBuilder setSendOnMain(boolean sendOnMain) {
            this.sendOnMain = sendOnMain;
            return this;
        }

        public final ConfigBuilder setReportOnLayout(boolean reportOnLayout) {
            this.reportOnLayout = reportOnLayout;
            return this;
        }

        public final ConfigBuilder setSingleShot(boolean singleShot) {
            this.singleShot = singleShot;
            return this;
        }

        public final ConfigBuilder setPerTarget(boolean perTarget) {
            this.perTarget = perTarget;
            return this;
        }

        public final ConfigBuilder setLogging(boolean logging) {
            this.logging = logging;
            return this;
        }

        public final ConfigBuilder setWaitForLayout(boolean waitForLayout) {
            this.waitForLayout = waitForLayout;
            return this;
        }
    }

    /**
     * Adds the WebViews found for source to views. It is called on each deferred trackInternal
     * call and again on each layout change the listener receives.
     */
    abstract void collectViews(Object source, List views);

    /**
     * Called only when no session exists yet for the current mode. The result is stored and given
     * getDelegate() once.
     */
    abstract WebViewBridge createSession();

    /**
     * Gives the view that the layout listener is attached to. A null result means no listener is
     * added.
     */
    abstract View findView(Object source);

    abstract EventReporter getDelegate();

    public WebViewEventTracker(ViewDataSource provider) {
        this.provider = provider;
    }

    /**
     * Uses the session for this source, so that session must already exist. trackInternal creates
     * it before any tracking call reaches putMetadata.
     */
    @Override // com.ironsource.adqualitysdk.sdk.bridge.BaseEventTracker
    protected final String buildKey(Object source) {
        return (this.config.perTarget ? (WebViewBridge) this.sessionsByTarget.get(source) : this.defaultSession).buildKey(source);
    }

    /**
     * Attaches the views to the source's session. When enabled is set, the first view must be a
     * WebView, and its hash code in hex becomes the session's base URL. A hash code of 255 gives
     * "ff". An empty list fails on get(0) when enabled is set.
     */
    final void recordViews(Object source, List views) {
        WebViewBridge b1;
        if (this.config.perTarget) {
            b1 = (WebViewBridge) this.sessionsByTarget.get(source);
        } else {
            b1 = this.defaultSession;
        }
        b1.attachAll(views);
        if (this.config.enabled) {
            WebViewBridge b2;
            if (this.config.perTarget) {
                b2 = (WebViewBridge) this.sessionsByTarget.get(source);
            } else {
                b2 = this.defaultSession;
            }
            b2.setBaseUrl(Integer.toHexString(((WebView) views.get(0)).hashCode()));
        }
    }

    final void setProvider(ViewDataSource newProvider) {
        this.provider = newProvider;
    }

    final void setConfig(ConfigBuilder cfg) {
        this.config = cfg;
    }

    /**
     * Starts with a fresh empty payload. The string argument becomes trackInternal's baseUrl.
     */
    void trackMessage(Object source, String payload) {
        trackInternal(new JSONObject(), source, payload);
    }

    final void trackInternal(JSONObject payload, Object source, String baseUrl) {
        WebViewBridge b1;
        // True only when sessionPerView is set and the tag is non-empty. sessionPerView with a
        // null tag gives false.
        boolean sessionMode = this.config.sessionPerView && !TextUtils.isEmpty(this.config.tag);
        if (this.config.perTarget) {
            b1 = (WebViewBridge) this.sessionsByTarget.get(source);
        } else {
            b1 = this.defaultSession;
        }
        // A session is created lazily and stored under the current mode, so with perTarget each
        // source gets its own session. Its delegate is set only at creation.
        if (b1 == null) {
            b1 = createSession();
            if (this.config.perTarget) {
                this.sessionsByTarget.put(source, b1);
            } else {
                this.defaultSession = b1;
            }
            b1.setDelegate(getDelegate());
        }
        // New and reused sessions alike are detached and re-initialised from the current config,
        // and given this call's baseUrl, on every call.
        b1.detachAll();
        b1.init(this.config.tag, this.config.paths, sessionMode, this.config.logging, this.config.reportOnLayout, this.config.singleShot);
        b1.setBaseUrl(baseUrl);
        // Without deferTracking the event is tracked at once, with no replay key and no view
        // collection.
        if (!this.config.deferTracking) {
            super.trackEvent(payload, null, (T) source);
            return;
        }
        ArrayList collected = new ArrayList();
        collectViews(source, collected);
        List emptyViews = new ArrayList();
        ViewDataSource viewDataSource = this.provider;
        // Merges the subclass's views with those from the provider. With no provider, an empty
        // list is used in its place.
        List webViews = TaskExecutor.mergeLists(collected, viewDataSource != null ? viewDataSource.getViews(source) : emptyViews);
        // A listener is added when nothing was found, or when waitForLayout asks for reports on
        // later layouts even though views already exist.
        if (webViews.isEmpty() || this.config.waitForLayout) {
            View anchor = findView(source);
            if (anchor != null) {
                anchor.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    private static int shiftKey = 243;
                    private static boolean useChars = true;
                    private static boolean useBytes = true;
                    private static int stateCounter;
                    private static int stateIndex = 1;
                    private static char[] decodeTable = new char[]{};

                    // Builds the output in reverse: position i reads input position length - 1 -
                    // i, looks it up in decodeTable with offset (added for the byte source,
                    // subtracted for the other two), and subtracts shiftKey. The input is chosen
                    // by checking useBytes first, then useChars, and only otherwise using codes.
                    private static String decodeString(int offset, String encodedChars, int[] codes, String encodedBytes) {
                        byte[] bytes;
                        try {
                            bytes = encodedBytes != null ? encodedBytes.getBytes("") : null;
                        } catch (UnsupportedEncodingException ex) {
                            throw new IllegalStateException(ex);
                        }
                        char[] chars = encodedChars != null ? encodedChars.toCharArray() : null;
                        synchronized (CharState.lock) {
                            char[] table = decodeTable;
                            int key = shiftKey;
                            if (useBytes) {
                                char[] result = new char[CharState.length = bytes.length];
                                CharState.index = 0;
                                while (CharState.index < CharState.length) {
                                    int i2 = CharState.index;
                                    int i3 = CharState.length - 1;
                                    int i4 = CharState.index;
                                    result[i2] = (char) (table[bytes[i3 - i4] + offset] - key);
                                    CharState.index = i4 + 1;
                                }
                                return new String(result);
                            }
                            if (useChars) {
                                char[] result = new char[CharState.length = chars.length];
                                CharState.index = 0;
                                while (CharState.index < CharState.length) {
                                    int i2 = CharState.index;
                                    int i3 = CharState.length - 1;
                                    int i4 = CharState.index;
                                    result[i2] = (char) (table[chars[i3 - i4] - offset] - key);
                                    CharState.index = i4 + 1;
                                }
                                return new String(result);
                            }
                            char[] result = new char[CharState.length = codes.length];
                            CharState.index = 0;
                            while (CharState.index < CharState.length) {
                                int i2 = CharState.index;
                                int i3 = CharState.length - 1;
                                int i4 = CharState.index;
                                result[i2] = (char) (table[codes[i3 - i4] - offset] - key);
                                CharState.index = i4 + 1;
                            }
                            return new String(result);
                        }
                    }

                    @Override // android.view.View.OnLayoutChangeListener
                    public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        Throwable error;
                        try {
                            List layoutViews = new ArrayList();
                            WebViewEventTracker.this.collectViews(source, layoutViews);
                            // Nothing happens until at least one view is collected, so the
                            // listener stays attached through layouts that find none.
                            if (!layoutViews.isEmpty()) {
                                int i = stateCounter + 53;
                                stateIndex = i % 128;
                                if (i % 2 == 0) {
                                    WebViewEventTracker.this.findView(source);
                                    throw null;
                                }
                                View v2 = WebViewEventTracker.this.findView(source);
                                // With waitForLayout the listener stays registered and reports
                                // again on every later layout that finds views. Otherwise it
                                // removes itself after the first successful one.
                                if (v2 != null && !WebViewEventTracker.this.config.waitForLayout) {
                                    v2.removeOnLayoutChangeListener(this);
                                }
                                WebViewEventTracker.this.recordViews(source, layoutViews);
                                // The first collected view becomes the replay key of the motion
                                // event.
                                WebViewEventTracker.this.trackMotion(new JSONObject(), layoutViews.get(0), source);
                                int i2 = stateCounter + 83;
                                stateIndex = i2 % 128;
                                int i3 = i2 % 2;
                            }
                        } catch (Throwable th) {
                            error = th;
                            ErrorLogger.reportError(decodeString(127 - (ViewConfiguration.getEdgeSlop() >> 16), null, null, "").intern(), decodeString(View.MeasureSpec.getMode(0) + 127, null, null, "").intern(), error, false);
                        }
                    }
                });
            }
            // With no views yet, the event is still tracked now without a replay key. The
            // listener, if one was attached, makes the later report.
            if (webViews.isEmpty()) {
                super.trackEvent(payload, null, (T) source);
                return;
            }
        }
        // When sendOnMain is not set, views are recorded and the event is tracked on the calling
        // thread, with the first view as the replay key.
        if (!this.config.sendOnMain) {
            recordViews(source, webViews);
            super.trackEvent(payload, (WebView) webViews.get(0), (T) source);
            return;
        }
        // The tracker, source, views and payload are handed to a ReplayTask, which runs later on
        // the main thread.
        TaskQueue.getMainHandler().post(new ReplayTask(this, source, webViews, payload));
    }

    /**
     * Sends a key event with the session's WebView as the replay key. Like buildKey, it needs the
     * session for this source to exist already.
     */
    void trackDefault(Object source) {
        trackKeyEvent(new JSONObject(), (this.config.perTarget ? (WebViewBridge) this.sessionsByTarget.get(source) : this.defaultSession).getWebView(), (T) source);
    }

    @Override // com.ironsource.adqualitysdk.sdk.bridge.BaseEventTracker, com.ironsource.adqualitysdk.sdk.bridge.EventReporter
    public final void trackEvent(JSONObject payload, Object replayKey, Object source) {
        super.trackEventWithThread(payload, (WebView) replayKey, (T) source);
    }
}
