package com.ironsource.adqualitysdk.sdk.bridge;

/**
 * Passes a {@link ResponseData} to a {@link ResultCallback} through {@link TaskQueue}
 */
final class SuccessTask extends BaseTask {
    private ResultCallback listener;
    private ResponseData response;

    /**
     * @param listener Callback to notify
     * @param response Response to pass
     */
    SuccessTask(ResultCallback listener, ResponseData response) {
        this.listener = listener;
        this.response = response;
    }

    @Override
    public final void execute() throws Exception {
        this.listener.onResponse(this.response);
    }
}
