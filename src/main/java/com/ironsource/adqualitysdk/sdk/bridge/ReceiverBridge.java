/*
 * Turns broadcast deliveries into AdAction calls with the arguments [receiver, context, intent]
 * followed by the seed list. With sync set, the action runs inside onReceive. Otherwise a
 * ReceiverTask is queued, and it later calls dispatchReceive, which builds the same argument list
 * from the values it is given.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;

final class ReceiverBridge extends BroadcastReceiver {

    private ListenerBridge owner;
    private boolean sync;
    final AdAction action;
    final Scope scope;
    final AdEventBridge bridge;
    final List seed;

    ReceiverBridge(ListenerBridge owner, boolean sync, AdAction action, Scope scope, AdEventBridge bridge, List seed) {
        this.owner = owner;
        this.sync = sync;
        this.action = action;
        this.scope = scope;
        this.bridge = bridge;
        this.seed = seed;
    }

    /**
     * Static, so ReceiverTask can replay a delivery from fields it reads off the receiver.
     */
    static void dispatchReceive(ReceiverBridge receiver, AdAction action, Scope scope, AdEventBridge bridge, List seed, Context ctx, Intent i) {
        action.execute(scope, bridge, ListenerBridge.createArgsList(seed, new Object[]{receiver, ctx, i}));
    }

    @Override
    public final void onReceive(Context ctx, Intent i) {
        if (this.sync) {
            this.action.execute(this.scope, this.bridge, ListenerBridge.createArgsList(this.seed, new Object[]{this, ctx, i}));
            return;
        }
        TaskQueue.runOffMainThread(new ReceiverTask(this, ctx, i));
    }
}
