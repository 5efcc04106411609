/*
 * Posted to the main thread by PostConditionalTask, it checks access$14200 on the shared manager
 * and calls access$13100 when that is true, otherwise access$13300.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

final class ConditionalTask extends BaseTask {
    private PostConditionalTask postTask;

    ConditionalTask(PostConditionalTask postTask) {
        super();

        this.postTask = postTask;
    }

    @Override
    public final void run() {
        if (AdQualityNetworkManager.access$14200(postTask.manager)) {
            AdQualityNetworkManager.access$13100(postTask.manager);
        } else {
            AdQualityNetworkManager.access$13300(postTask.manager);
        }
    }
}
