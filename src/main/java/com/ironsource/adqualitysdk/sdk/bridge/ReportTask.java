package com.ironsource.adqualitysdk.sdk.bridge;

final class ReportTask extends BaseTask {
    private EventGenerationListener outer;

    /**
     * Create an instance of ReportTask.<br/><br/>
     *
     * @param listener:EventGenerationListener outer
     */
    ReportTask(EventGenerationListener listener) {
        super();
        outer = listener;
    }

    /**
     * Execute report task for pending events.<br/><br/>
     *
     * @return:void     nothing
     */
    @Override
    public final void execute() {
        SdkController.reportPending(outer.outer);
    }
}
