package com.ironsource.adqualitysdk.sdk.bridge;

final class FailureTask extends BaseTask {
    private ResponseHandler outer;
    private ResponseData response;
    private String message;

    /**
     * Create an instance of FailureTask.<br/><br/>
     *
     * @param handler:ResponseHandler outer
     * @param response:ResponseData response
     * @param message:String message
     */
    FailureTask(ResponseHandler handler, ResponseData response, String message) {
        super();
        outer = handler;
        this.response = response;
        this.message = message;
    }

    /**
     * Pass the failure to the callback.<br/><br/>
     *
     * @return:void     nothing
     */
    @Override
    public final void execute() {
        outer.outer.callback.onFailure(response, message);
    }
}
