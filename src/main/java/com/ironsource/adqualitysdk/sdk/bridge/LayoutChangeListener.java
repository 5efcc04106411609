/*
 * Forwards View layout changes to a scripted AdAction. Each callback builds an argument list and
 * then either runs the action at once when sync is set, or queues a LayoutChangeTask through
 * TaskQueue.runOffMainThread. That task reads the action, scope and bridge fields back from this
 * listener. A failure while building or running is logged under the bridge's instance key together
 * with the action's name.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.List;

final class LayoutChangeListener implements View.OnLayoutChangeListener {

    /**
     * Static seeds XORed into every character that decodeString produces.
     */
    private static long seedLong;
    private static int seedInt = -1187708783;
    private static char seedChar;
    private static int callDepth;
    private static int index = 1;
    private ListenerBridge owner;
    private List seed;
    private boolean sync;
    final AdAction action;
    final Scope scope;
    final AdEventBridge bridge;

    LayoutChangeListener(ListenerBridge bridge, List seed, boolean z, AdAction dl, Scope scope, AdEventBridge scopeBridge) {
        this.owner = bridge;
        this.seed = seed;
        this.sync = z;
        this.action = dl;
        this.scope = scope;
        this.bridge = scopeBridge;
    }

    // Decodes an encoded string constant.
    private static String decodeString(String a, char b, String c, int e, String f) {
        // Works on clones of the two state arrays so the callers' arrays stay untouched. It holds
        // CipherState3.LOCK because the loop counter and the last value live in shared static
        // fields.
        char[] g = f != null ? f.toCharArray() : null;
        char[] input = c != null ? c.toCharArray() : null;
        char[] output = a != null ? a.toCharArray() : null;
        synchronized (CipherState3.LOCK) {
            char[] stateA = g.clone();
            char[] stateB = output.clone();
            stateA[0] = (char) (b ^ stateA[0]);
            stateB[2] += (char) e;
            int length = input.length;
            char[] result = new char[length];
            CipherState3.counter = 0;
            while (CipherState3.counter < length) {
                int pos = CipherState3.counter;
                int indexB = (pos + 2) % 4;
                int indexC = (pos + 3) % 4;
                // Each step multiplies one state char by 32718 and adds a carry from the other
                // array, reduced modulo 65535. The quotient becomes the next carry.
                int mixed = stateA[pos % 4] * 32718;
                char carry = stateB[indexB];
                char value = (char) ((mixed + carry) % 65535);
                CipherState3.value = value;
                stateB[indexC] = (char) ((stateA[indexC] * 32718 + carry) / 65535);
                stateA[indexC] = value;
                int current = CipherState3.counter;
                result[current] = (char) (int) (value ^ input[current] ^ seedLong ^ seedInt ^ seedChar);
                CipherState3.counter = current + 1;
            }
            return new String(result);
        }
    }

    @Override
    public final void onLayoutChange(View sender, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        int i8 = callDepth + 63;
        index = i8 % 128;
        int i9 = i8 % 2;
        Throwable error;
        report: {
            List list;
            try {
                // The argument order is this listener, the view, the new left/top/right/bottom,
                // then the old ones, followed by the seed entries.
                list = ListenerBridge.createArgsList(seed, new Object[]{this, sender, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom});
                // When sync is false, the prepared list goes to a LayoutChangeTask and this method
                // returns without waiting for the action.
                if (!sync) {
                    TaskQueue.runOffMainThread(new LayoutChangeTask(this, list));
                    return;
                }
            } catch (Throwable e1) {
                error = e1;
                break report;
            }
            int i10 = callDepth + 93;
            index = i10 % 128;
            int i11 = i10 % 2;
            try {
                if (i11 == 0) {
                    action.execute(scope, bridge, list);
                    throw null;
                }
                action.execute(scope, bridge, list);
                return;
            } catch (Throwable e2) {
                error = e2;
            }
        }
        // Reached only through the labelled break or a catch, so error is always set here. The
        // message is a decoded prefix followed by the action name.
        Logger.logError(bridge.getInstanceKey(),
                new StringBuilder()
                .append(decodeString("", (char) ((ViewConfiguration.getScrollBarSize() >> 8) + 41813),
                "",
                -1397473217 - TextUtils.indexOf("", ""), "").intern()).append(action.getName())
                .toString(), error);
    }
}
