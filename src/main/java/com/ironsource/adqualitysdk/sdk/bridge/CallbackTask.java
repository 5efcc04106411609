package com.ironsource.adqualitysdk.sdk.bridge;

final class CallbackTask extends BaseTask {
    private CallbackRegistry.VoidCallback callback;

    /**
     * Create an instance of CallbackTask.<br/><br/>
     *
     * @param callback:CallbackRegistry.VoidCallback callback
     */
    CallbackTask(CallbackRegistry.VoidCallback callback) {
        super();
        this.callback = callback;
    }

    /**
     * Execute void callback.<br/><br/>
     *
     * @return:void     nothing
     */
    @Override
    public final void execute() {
        callback.onComplete();
    }
}
