package com.ironsource.adqualitysdk.sdk.bridge;

/**
 * Listener registered in {@link ConnectivityReceiver} while it is not connected; once called
 * it unregisters itself and dispatches the pending request again
 */
final class ReadyNotifier implements Callback2 {
    private SendTask owner;
    private ResultCallback callback;
    private ReportSender.ResponseProvider provider;

    /**
     * @param owner Task that queued the request
     * @param callback Callback of the request
     * @param provider Response provider to pass to dispatcher
     */
    ReadyNotifier(SendTask owner, ResultCallback callback, ReportSender.ResponseProvider provider) {
        this.owner = owner;
        this.callback = callback;
        this.provider = provider;
    }

    @Override
    public final void onEvent() {
        this.owner.outer.storage.removeListener(this);
        this.owner.outer.dispatch(this.callback, this.provider);
    }
}
