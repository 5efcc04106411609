/*
 * When run, passes the value given at construction to the listener's onResponse, so the listener
 * must be non-null.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

final class StringCallbackTask extends BaseTask {
    private ResponseListener listener;
    private String value;

    StringCallbackTask(ResponseListener listener, String str, String value) {
        this.listener = listener;
        this.value = value;
    }

    @Override
    public final void run() {
        this.listener.onResponse(this.value);
    }
}
