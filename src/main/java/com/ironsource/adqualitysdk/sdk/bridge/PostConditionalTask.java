/*
 * Only forwards to the main thread by posting a ConditionalTask, which reads this task's manager
 * field.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

final class PostConditionalTask extends BaseTask {
    final AdQualityNetworkManager manager;

    PostConditionalTask(AdQualityNetworkManager manager) {
        super();

        this.manager = manager;
    }


    @Override
    public final void run() {
        TaskQueue.runOnMainThread(new ConditionalTask(PostConditionalTask.this));
    }
}
