package com.ironsource.adqualitysdk.sdk.bridge;

final class RetryScheduler implements NetworkMonitor.ConnectionCallback {
    final SdkController outer;
    private boolean immediate;

    /**
     * Create an instance of RetryScheduler.<br/><br/>
     *
     * @param controller:SdkController outer
     * @param immediate:boolean run the retry without delay
     */
    RetryScheduler(SdkController controller, boolean immediate) {
        outer = controller;
        this.immediate = immediate;
    }

    /**
     * Handle connection state change.<br/><br/>
     *
     * @param state:int state
     * @return:void     nothing
     */
    @Override
    public final void onConnectionChanged(int state) {
        SdkController.getHandler(outer).removeCallbacksAndMessages(null);
        SdkController.getHandler(outer).postDelayed(new RetryTask(this), !SdkController.isStateReady(outer, state) && !immediate ? SdkController.getRetryDelay(outer) : 0L);
    }
}
