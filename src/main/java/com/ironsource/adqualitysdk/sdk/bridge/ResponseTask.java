package com.ironsource.adqualitysdk.sdk.bridge;

final class ResponseTask extends BaseTask {
    private ResponseHandler outer;
    private ResponseData response;

    /**
     * Create an instance of ResponseTask.<br/><br/>
     *
     * @param handler:ResponseHandler outer
     * @param response:ResponseData response
     */
    ResponseTask(ResponseHandler handler, ResponseData response) {
        super();
        outer = handler;
        this.response = response;
    }

    /**
     * Pass the response to the callback.<br/><br/>
     *
     * @return:void     nothing
     */
    @Override
    public final void execute() {
        outer.outer.callback.onResponse(response);
    }
}
