/*
 * Accepts a send request made of a key string and a JSON body, wraps them in a JsonSupplier so
 * parsing waits until a worker thread asks for it, and hands the callback and supplier to a new
 * SendTask run through TaskExecutor. The ConnectivityReceiver built in the constructor is shared
 * through the package-visible storage field, which SendTask and ReadyNotifier read to wait for a
 * connection. While the enabled flag is true, dispatch logs a warning and starts no task.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;

import org.json.JSONObject;

/**
 * Hands send requests to a {@link SendTask} unless sending has been switched off.
 */
public final class ReportSender {
    private static char[] encodedChars;
    private static long encodeKey;
    static String logTag;
    /**
     * Package-visible so SendTask and ReadyNotifier can reach it as outer.storage to check the
     * connection and register listeners.
     */
    ConnectivityReceiver storage;
    private boolean enabled = false;
    static int sequence;
    static int counter = 1;

    /**
     * Creates the sender and its {@link ConnectivityReceiver}.
     */
    public ReportSender(Context context) {
        // Passing the application context keeps the receiver from holding a shorter-lived caller
        // context such as an Activity.
        storage = new ConnectivityReceiver(context.getApplicationContext());
    }

    interface ResponseProvider {
        ResponseData provide();
    }

    final void dispatch(ResultCallback resultCallback, ResponseProvider responseProvider) {
        int i = sequence + 21;
        counter = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
        // In this branch the request is dropped: resultCallback is never called, neither with a
        // response nor with a failure.
        if (this.enabled) {
            String str = logTag;
            long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
            EventLogger.logWarning(str, decodeString((char) (1 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1)),
                    63 - Drawable.resolveOpacity(0, 0), 77 - (ViewConfiguration.getTapTimeout() >> 16)).intern());
            int i6 = counter + 23;
            sequence = i6 % 128;
            int i7 = i6 % 2;
            return;
        }
        // A fresh SendTask is created for every dispatch, including the second dispatch that
        // ReadyNotifier makes once the receiver is connected.
        TaskExecutor.executeAsync(new SendTask(this), resultCallback,
                responseProvider);
    }

    public final ConnectivityReceiver getStorage() {
        int counter = ReportSender.counter;
        int i = counter + 103;
        sequence = i % 128;
        int i2 = i % 2;
        ConnectivityReceiver storage = this.storage;
        int i3 = counter + 49;
        sequence = i3 % 128;
        if (i3 % 2 != 0) {
            throw null;
        }
        return storage;
    }

    /**
     * The receiver is unregistered on either branch; only the enabled value depends on the parity
     * of counter + 55, e.g. counter 1 gives 56, which is even, so enabled becomes true.
     */
    public final void updateEnabled() {
        int i = counter + 55;
        sequence = i % 128;
        boolean enabled;
        if (i % 2 != 0) {
            this.storage.unregister();
            enabled = false;
        } else {
            this.storage.unregister();
            enabled = true;
        }
        this.enabled = enabled;
    }

    @TargetApi(value = 3)
    public final void send(String str, JSONObject jSONObject, ResultCallback resultCallback) {
        int i = sequence + 45;
        counter = i % 128;
        int i1 = i % 2;
        // TextUtils.isEmpty treats null like "", so a missing or empty key logs an error and
        // returns without calling resultCallback.
        if (TextUtils.isEmpty(str)) {
            int i2 = sequence + 99;
            counter = i2 % 128;
            String str2;
            char key;
            int length;
            int offset;
            if (i2 % 2 == 0) {
                str2 = logTag;
                key = (char) (ViewConfiguration.getFadingEdgeLength() >> 92);
                length = 104 << (ViewConfiguration.getDoubleTapTimeout() << 83);
                offset = View.resolveSize(0, 1);
            } else {
                str2 = logTag;
                key = (char) (ViewConfiguration.getFadingEdgeLength() >> 16);
                length = 77 - (ViewConfiguration.getDoubleTapTimeout() >> 16);
                offset = View.resolveSize(0, 0);
            }
            EventLogger.logError(str2, decodeString(key, length, offset).intern());
            return;
        }
        // The key and JSON are only stored here; JsonParser.parse runs later when SendTask calls
        // provide() off the calling thread.
        dispatch(resultCallback, new JsonSupplier(jSONObject, str));
    }

    /**
     * Each output char is encodedChars[index + offset] XORed with the low 16 bits of index *
     * encodeKey and with key, so offset + length must not exceed encodedChars.length.
     */
    private static String decodeString(char key, int length, int offset) {
        char[] chars = new char[length];
        // The loop counter is the shared static AssetStore.index, so the lock keeps concurrent
        // calls from advancing each other's position.
        synchronized (AssetStore.lock) {
            AssetStore.index = 0;
            while (AssetStore.index < length) {
                chars[AssetStore.index] = (char) (encodedChars[AssetStore.index + offset] ^ (AssetStore.index * encodeKey) ^ key);
                AssetStore.index++;
            }
        }
        return new String(chars);
    }

    static {
        // Must run before logTag is built, because decodeString reads encodedChars and encodeKey.
        initKeys();
        logTag = decodeString((char) (18767 - (ViewConfiguration.getKeyRepeatDelay() >> 16)), TextUtils.getTrimmedLength("") + 14, Color.green(0) + 140).intern();
        int i = counter + 45;
        sequence = i % 128;
        int i2 = i % 2;
    }

    static void initKeys() {
        encodedChars = new char[]{};
        encodeKey = 1854756681365636744L;
    }
}
