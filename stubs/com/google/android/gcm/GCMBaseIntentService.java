// Stand-in for the GCM client library's base intent service (push service, not rebuilt here): hands each push the service is started with to the app.
package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

public abstract class GCMBaseIntentService extends IntentService {
    static final String RECEIVE = "com.google.android.c2dm.intent.RECEIVE";
    static final String REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";

    protected GCMBaseIntentService(String... senderIds) {
        super("GCMIntentService");
    }

    protected abstract void onMessage(Context context, Intent intent);

    /** onUnregistered */
    protected void a(Context context) {
    }

    /** onDeletedMessages */
    protected void b(Context context) {
    }

    protected boolean onRecoverableError(Context context, String errorId) {
        return true;
    }

    @Override
    protected final void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        if (RECEIVE.equals(intent.getAction())) {
            if ("deleted_messages".equals(intent.getStringExtra("message_type"))) {
                b(this);
            } else {
                onMessage(this, intent);
            }
        } else if (REGISTRATION.equals(intent.getAction()) && intent.getStringExtra("unregistered") != null) {
            a(this);
        }
    }
}
