package com.ironsource.adqualitysdk.sdk.bridge;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ExpandableListView;
import android.widget.TextView;

import java.util.Map;
import java.util.WeakHashMap;

public final class ViewLayoutWatcher {

    private static ViewLayoutWatcher instance;
    private static char[] encodedChars = {};
    private static long decodeKey = 7108136530436973701L;
    private static char[] layoutListenerChars = {};
    private static long layoutListenerKey = -1447263423736593175L;
    private ViewAttachListener listener;
    private Map overlays = new WeakHashMap();
    private DeviceIds state = new DeviceIds(-1, -1, -1L, -1L);

    private ViewLayoutWatcher() {
    }

    public static synchronized ViewLayoutWatcher getInstance() {
        if (instance == null)
            instance = new ViewLayoutWatcher();
        return instance;
    }

    /**
     * Register to listen for views being attached to the view hierarchy.
     * <p/>
     * Calling this method twice does not have any effect.
     */
    public final synchronized void register() {
        if (listener != null)
            return;
        listener = new ViewAttachListener() {
            @Override
            public final void onViewAttached(View view) {
                if (!AdQualitySettings2.getInstance().isEnabled()) {
                    if (view instanceof ViewGroup) {
                        ViewGroup parent = (ViewGroup) view;
                        if (parent.getContext() instanceof Activity) {
                            ViewGroup root = (ViewGroup) ((Activity) parent.getContext())
                                    .findViewById(android.R.id.content);
                            parent = findCommonAncestor(parent, root);
                        }
                        attachIfNeeded(parent, createLayoutListener(parent));
                    }
                } else {
                    unregister();
                }
            }

            @Override
            public final void onViewDetached(View view) {
                // nothing
            }
        };
        ViewAttachRegistry.getInstance().register(listener);
    }

    private View.OnLayoutChangeListener createLayoutListener(final ViewGroup parent) {
        View.OnLayoutChangeListener listener = new View.OnLayoutChangeListener() {
            @Override
            public final void onLayoutChange(View v, int left, int top, int right, int bottom,
                                             int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (!AdQualitySettings2.getInstance().isEnabled()) {
                    try {
                        attachIfNeeded(parent, this);
                    } catch (Throwable t) {
                        char key = (char) ExpandableListView.getPackedPositionType(0L);
                        int length = Drawable.resolveOpacity(0, 0) + 26;
                        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                        ErrorLogger.reportError(decodeLayoutListenerString(key, length,
                                        (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) - 1)
                                        .intern(),
                                decodeLayoutListenerString((char) (6710 - (ViewConfiguration.getTouchSlop() >> 8)),
                                        23 - (ViewConfiguration.getPressedStateDuration() >> 16),
                                        26 - Drawable.resolveOpacity(0, 0)).intern(), t, false);
                    }
                }
            }
        };
        return listener;
    }

    /**
     * Sets the state.
     * <p/>
     * This method is thread safe.
     *
     * @param state Object holding the state.
     */
    final synchronized void setState(DeviceIds state) {
        this.state = state;
    }

    /**
     * Adds a touch overlay when the activity is resumed, or touch listeners
     * across the hierarchy when it is only started.
     */
    private void attachIfNeeded(ViewGroup parent, View.OnLayoutChangeListener listener) {
        if (parent == null || allChildrenAreText(parent)) {
            return;
        }
        Activity activity = ViewUtils.getActivity(parent);
        if (ActivityState.getInstance().isResumed(activity)) {
            if (parent.findViewById(160766228) == null) {
                addOverlay(parent, listener);
            }
        } else if (ActivityState.getInstance().isStarted(activity)) {
            attachLayoutListener(parent, listener);
        }
    }

    final void dispatchTouch(MotionEvent event) {
        try {
            MotionEvent copy = MotionEvent.obtain(event);
            TaskQueue.runOffMainThread(new TouchEventTask(this, copy));
        } catch (Throwable t) {
            String tag = decode((char) (-1 - MotionEvent.axisFromString("")), 26 - View.MeasureSpec.getMode(0),
                    TextUtils.getCapsMode("", 0, 0)).intern();
            char key = (char) (android.os.Process.getThreadPriority(0) + 20 >> 6);
            float maxVolume = AudioTrack.getMaxVolume();
            ErrorLogger.reportError(tag,
                    decode(key, 33 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1), 26 - TextUtils.indexOf("", ""))
                            .intern(), t, false);
        }
    }

    private void addOverlay(ViewGroup parent,
                            final View.OnLayoutChangeListener layoutListener) {
        final TouchInterceptLayout layout = new TouchInterceptLayout(this, parent.getContext());
        layout.setAlpha(0.0F);
        synchronized (this) {
            // WeakHashMap keys do not keep the overlay layouts alive.
            overlays.put(layout, new Object());
        }
        layout.setId(160766228);
        new Handler(Looper.getMainLooper()).post(
                new AddOverlayTask(parent, layout, layoutListener));
    }

    private void attachLayoutListener(final ViewGroup parent,
                                      final View.OnLayoutChangeListener layoutListener) {
        final ViewLayoutWatcher watcher = this;
        final TouchListenerWrapper.TouchDispatcher dispatcher =
                new TouchListenerWrapper.TouchDispatcher() {
                    @Override
                    public final boolean dispatchTouch(TouchListenerWrapper wrapper, View view, MotionEvent event) {
                        watcher.dispatchTouch(event);
                        return true;
                    }
                };

        new Handler(Looper.getMainLooper()).post(new BaseTask() {
            @Override
            public final void run() {
                registerTouchListener(parent, dispatcher);
                for (int i = 0; i < parent.getChildCount(); i++) {
                    View child = parent.getChildAt(i);
                    if (child instanceof ViewGroup) {
                        attachLayoutListener((ViewGroup) child, layoutListener);
                    } else {
                        registerTouchListener(child, dispatcher);
                    }
                }
                // Avoid duplicate listeners
                parent.removeOnLayoutChangeListener(layoutListener);
                parent.addOnLayoutChangeListener(layoutListener);
            }
        });
    }

    private static void registerTouchListener(View view, TouchListenerWrapper.TouchDispatcher dispatcher) {
        TouchHelper.setTouchListener(view, dispatcher);
    }

    /**
     * Check if there are only {@link android.widget.TextView} children.
     * An empty group yields false.
     */
    private static boolean allChildrenAreText(ViewGroup parent) {
        try {
            if (parent.getChildCount() == 0) {
                return false;
            }
            for (int i = 0; i < parent.getChildCount(); i++) {
                if (!(parent.getChildAt(i) instanceof TextView)) {
                    return false;
                }
            }
        } catch (Throwable t) {
            long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
            String tag = decode((char) (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1),
                    26 - TextUtils.indexOf("", "", 0, 0), android.os.Process.getThreadPriority(0) + 20 >> 6).intern();
            char key = (char) TextUtils.getOffsetBefore("", 0);
            int length = Color.red(0) + 51;
            long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
            SdkLogger.error(tag, decode(key, length,
                    59 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1)).intern(), t);
            return false;
        }
        return true;
    }

    /**
     * Walks up from v2 towards v1. If v1 is reached, returns the view group one level
     * below the last visited one (or v2 itself when it is a direct child of v1);
     * otherwise returns the topmost view group found. Returns v1 when v2 is null.
     */
    private static ViewGroup findCommonAncestor(ViewGroup v1, ViewGroup v2) {
        if (v2 == null) {
            return v1;
        }
        ViewGroup candidate = v2;
        while (v2 != null) {
            ViewParent parent = v2.getParent();
            if (parent == v1) {
                if (candidate != v2) {
                    return candidate;
                }
                return v2;
            }
            if (!(parent instanceof ViewGroup)) {
                break;
            }
            candidate = v2;
            v2 = (ViewGroup) parent;
        }
        return v2;
    }

    public final synchronized void unregister() {
        if (listener != null) {
            for (Object obj : overlays.keySet()) {
                ViewGroup l = (ViewGroup) obj;
                ViewParent parent = l.getParent();
                if (parent instanceof ViewGroup) {
                    ViewGroup vg = (ViewGroup) parent;
                    vg.removeView(l);
                }
            }
            overlays.clear();
            ViewAttachRegistry.getInstance().unregister(listener);
            listener = null;
        }
    }

    public final synchronized DeviceIds getState() {
        return state;
    }

    // Decodes a string from the encoded table.
    private static String decode(char key, int length, int offset) {
        synchronized (PidTest.$lock) {
            char[] result = new char[length];

            for (PidTest.$i = 0; PidTest.$i < length; PidTest.$i++) {
                result[PidTest.$i] = (char) (int) (encodedChars[offset + PidTest.$i] ^ PidTest.$i * decodeKey ^ key);
            }

            return new String(result);
        }
    }

    // Decodes a string from the layout listener's encoded table.
    private static String decodeLayoutListenerString(char key, int length, int offset) {
        synchronized (PidTest.$lock) {
            char[] result = new char[length];

            for (PidTest.$i = 0; PidTest.$i < length; PidTest.$i++) {
                result[PidTest.$i] = (char) (int) (layoutListenerChars[offset + PidTest.$i]
                        ^ PidTest.$i * layoutListenerKey ^ key);
            }

            return new String(result);
        }
    }
}
