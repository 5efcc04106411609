/*
 * Holds a broadcast delivery for later: it keeps the receiver, context and intent from onReceive.
 * When run, it passes the receiver's action, scope, bridge and seed list to
 * ReceiverBridge.dispatchReceive.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.content.Context;
import android.content.Intent;

final class ReceiverTask extends BaseTask {

    private ReceiverBridge adapter;
    private Context context;
    private Intent intent;

    ReceiverTask(ReceiverBridge bridge, Context ctx, Intent i) {
        this.adapter = bridge;
        this.context = ctx;
        this.intent = i;
    }

    @Override
    public final void run() {
        ReceiverBridge receiverBridge = this.adapter;
        ReceiverBridge.dispatchReceive(receiverBridge, receiverBridge.action, receiverBridge.scope, receiverBridge.bridge, receiverBridge.seed, context, intent);
    }
}
