package com.ironsource.adqualitysdk.sdk.bridge;

import org.json.JSONObject;

/**
 * Task that hands its data to an {@link EventReporter} when run.
 */
final class ReportTask extends BaseTask {

    private EventReporter owner;
    private JSONObject hits;
    private Object publicParams;
    private Object privateParams;

    /**
     * Constructor.
     *
     * @param owner         Reporter that receives the data.
     * @param hits          Object holding all data to be reported.
     * @param publicParams  First parameter object passed to the reporter.
     * @param privateParams Second parameter object passed to the reporter.
     */
    ReportTask(EventReporter owner, JSONObject hits, Object publicParams, Object privateParams) {
        this.owner = owner;
        this.hits = hits;
        this.publicParams = publicParams;
        this.privateParams = privateParams;
    }

    @Override
    public final void run() {
        owner.report(hits, publicParams, privateParams);
    }
}
