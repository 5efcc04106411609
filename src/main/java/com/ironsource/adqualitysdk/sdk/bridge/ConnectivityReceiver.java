/*
 * Tracks network connectivity for registered listeners. The constructor registers the instance
 * with the application context for one broadcast action. Each broadcast is handed to a
 * ConnectivityTask on the worker handler, and the tasks that follow set the connected flag and
 * then notify or walk the listeners. The connected flag and the listener set are guarded by the
 * instance lock, while notification iterates a copy taken under that lock. Every log text and
 * system name is produced at run time by decodeString from int tables and the static key table.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.media.AudioTrack;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public final class ConnectivityReceiver extends BroadcastReceiver {
    /**
     * Log tag shared by all instances and built once in the static block.
     */
    private static String tag;
    private boolean connected = false;
    private Context appContext;
    private Set listeners = new HashSet();

    static {
        // This must run before the first decodeString call, because decodeString clones the key
        // table set here.
        initKeys();
        tag = decodeString(new int[]{-1930819738, 1426567054, -108764056, 372991738, 1603603699, 1662765006, 2093629982, -843606773, 1467888137, -315907350}, 20 - Color.red(0)).intern();
    }

    public ConnectivityReceiver(Context context) {
        // The application context is kept so that registration and unregistration use the same
        // long-lived context.
        appContext = context.getApplicationContext();

        Logger2.logDebug(tag, decodeString(new int[]{-185824845, 1874516746, -599835404, 990315816, 1382844663, 5733402, 225754889, -1376612284, 824178011, -2136774670, 212133851, 156332398, 1102774234, 1972242297, -812265982, 442023759}, 29 - ExpandableListView.getPackedPositionChild(0L)).intern());

        IntentFilter intentFilter = new IntentFilter();
        float minVolume = AudioTrack.getMinVolume();
        intentFilter.addAction(decodeString(new int[]{-1336196, -305420750, 1189095417, -108233352, 1242661901, 1630098604, 214013481, 572724277, 1577500638, -1630434636, -847206106, 1926909635, -643198910, 352124607, -186515406, -1653202438, 1150512831, 1910906769}, (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 36).intern());
        // Registration happens in the constructor, so each new instance receives broadcasts until
        // unregister is called on it; unregistering an already unregistered receiver makes the
        // platform throw IllegalArgumentException.
        appContext.registerReceiver(this, intentFilter);
    }

    /**
     * Returns true only when an active network exists and reports itself connected, and then logs
     * its type name. A null context or no active network gives false.
     */
    static boolean isNetworkConnected(Context context) {
        NetworkInfo networkInfo = getActiveNetworkInfo2(context);
        if (networkInfo != null && networkInfo.isConnected()) {
            Logger2.logInfo(tag, decodeString(new int[]{-1930819738, 1426567054, -804435644, 534508954}, 8 - (ViewConfiguration.getDoubleTapTimeout() >> 16)).intern() + networkInfo.getTypeName() + decodeString(new int[]{-20756010, -16356537, 892690600, 1285897462, -1461379965, 1861394614}, TextUtils.indexOf("", '0', 0, 0) + 12).intern());
            return true;
        }
        return false;
    }

    private static NetworkInfo getActiveNetworkInfo2(Context context) {
        if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(decodeString(new int[]{214013481, 572724277, -729589310, -861572208, -1443509708, 101270014}, 12 - (android.os.Process.myTid() >> 22)).intern());
            return connectivityManager.getActiveNetworkInfo();
        }
        return null;
    }

    /**
     * Copies the set under the lock so callers can iterate without holding it, and listeners added
     * or removed in the meantime do not disturb the walk.
     */
    private synchronized Set snapshotListeners() {
        return new HashSet(listeners);
    }

    final synchronized void setConnected(boolean connected) {
        this.connected = connected;
    }

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        // Broadcasts are delivered on the main thread by default, so the work moves to the worker
        // handler, with the intent and context carried in the task.
        TaskQueue.postToWorkerHandler(new ConnectivityTask(this, intent, context));
    }

    public final void unregister() {
        appContext.unregisterReceiver(this);
    }

    public final synchronized void addListener(Callback2 callback) {
        (listeners).add(callback);
    }

    public final synchronized boolean isConnected() {
        return (connected);
    }

    public final void refreshListeners() {
        // Walks a snapshot of the listeners without notifying them
        Iterator iterator = (snapshotListeners()).iterator();
        while ((iterator.hasNext())) {
            iterator.next();
        }
    }

    public final void dispatchToListeners() {
        // Calls onEvent outside the lock on a snapshot, so a listener may add or remove listeners
        // during the call. A listener removed mid-dispatch still gets this event.
        for (Object listener : snapshotListeners())
            ((Callback2) listener).onEvent();
    }

    public final synchronized void removeListener(Callback2 callback) {
        listeners.remove(callback);
    }

    private static int[] key;

    static void initKeys() {
        // Key table for decodeString. Each call clones it, so expand never changes the stored
        // table.
        key = (new int[]{-1611975369, -2069791093, -1933013372, 1467257697, -724751166, -3501438, 435430338, 1487982331, 2022321098, -1765206106, -233469790, -565193567, -1881883952, -1642220837, -1592793729, 583391976, 1663415884, 218037223});
    }

    // Decodes an obfuscated string of the given length with the key table
    private static String decodeString(int[] keys, int x) {
        // CipherState keeps the working halves and the index in shared static fields, so the whole
        // decode runs under its lock.
        synchronized (CipherState.lock) {
            // Each pair of input ints yields four chars, so the buffer holds twice the input
            // length. The input length must be even because each step also reads index + 1.
            char[] ds = new char[4], res = new char[keys.length << 1];
            int i = 0, j = 0, val = 0;
            int[] clone = key.clone();

            CipherState.index = 0;
            while ((CipherState.index < keys.length)) {
                ds[0] = (char) ((i = keys[CipherState.index]) >> 16);
                ds[1] = (char) i;
                ds[2] = (char) ((j = keys[(CipherState.index + 1)]) >> 16);
                ds[3] = (char) j;
                // The two ints are rebuilt from their 16-bit halves into left and right.
                CipherState.left = (ds[0] << 16) + ds[1];
                CipherState.right = (ds[2] << 16) + ds[3];
                CipherState.expand(clone);
                // Sixteen rounds follow: left is XORed with key entry k, right becomes mix(left)
                // XOR right, and then the halves swap.
                for (int k = 0; (k < 16); CipherState.right = CipherState.mix(CipherState.left) ^ CipherState.right, val = CipherState.left, CipherState.left = CipherState.right, CipherState.right = val, k++) {
                    CipherState.left ^= clone[k];
                }
                // Undoes the last swap, then XORs the halves with key entries 16 and 17.
                val = CipherState.left;
                CipherState.left = CipherState.right;
                CipherState.right = val;
                CipherState.right = val ^ clone[16];
                CipherState.left ^= clone[17];
                CipherState.index = CipherState.index;
                int a = CipherState.left;
                ds[0] = (char) (a >>> 16);
                ds[1] = (char) a;
                a = CipherState.right;
                ds[2] = (char) (a >>> 16);
                ds[3] = (char) a;
                CipherState.expand(clone);
                int n = CipherState.index;
                res[n << 1] = ds[0];
                res[n * 2 + 1] = ds[1];
                res[2 * CipherState.index + 2] = ds[2];
                res[2 * CipherState.index + 3] = ds[3];
                CipherState.index += 2;
            }
            // Only the first x chars are kept, so x sets the string length and must not exceed
            // twice the input length.
            return new String(res, 0, x);
        }
    }
}
