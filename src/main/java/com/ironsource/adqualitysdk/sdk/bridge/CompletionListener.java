/*
 * Reacts to a registry completion by removing itself from the controller's dispatcher and then
 * handing the stored request and fallback listener back to the controller reached through the
 * launch handler.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

final class CompletionListener implements CallbackRegistry.VoidCallback {
    private ResponseListener fallbackResponseListener;
    private RequestInfo request;
    private LaunchResultHandler handler;

    CompletionListener(LaunchResultHandler handler, RequestInfo request, ResponseListener fallbackResponseListener) {
        this.handler = handler;
        this.request = request;
        this.fallbackResponseListener = fallbackResponseListener;
    }

    @Override
    public final void onComplete() {
        // Unregistering first means a later completion on the same dispatcher no longer reaches
        // this instance.
        SdkController.access$11900(this.handler.owner.parent).getDispatcher().unregister(this);
        SdkController.access$12000(this.handler.owner.parent, this.request, this.fallbackResponseListener);
    }
}
