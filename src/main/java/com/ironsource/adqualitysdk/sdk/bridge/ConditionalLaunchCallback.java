/*
 * Takes a boolean from TimedStorage and schedules a LaunchResultHandler built around this object,
 * passing on the stored file name, request, signature and listener.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

final class ConditionalLaunchCallback implements TimedStorage.BooleanCallback {
    final SdkController parent;
    private String mFileName;
    private RequestInfo path;
    private String signature;
    private ResponseListener responseListener;

    ConditionalLaunchCallback(SdkController controller, String fileName, RequestInfo path, String signature, ResponseListener responseListener) {
        this.parent = controller;
        this.mFileName = fileName;
        this.path = path;
        this.signature = signature;
        this.responseListener = responseListener;
    }

    @Override
    public final void onResult(boolean z) {
        // Scheduling needs both the config's enabled flag and a true result; otherwise nothing
        // happens and the response listener is not called from here.
        if (SdkConfig.getInstance().isEnabled() && z) {
            LaunchResultHandler.schedule(new LaunchResultHandler(this), this.mFileName, this.path, this.signature, this.responseListener);
        }
    }
}
