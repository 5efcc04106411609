/*
 * Follow-up that StartTask passes to access$12900: it calls access$13300 on the manager only when
 * access$14200 returns true, and otherwise does nothing.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

final class ReadyCheckTask extends BaseTask {
    private StartTask startTask;

    ReadyCheckTask(StartTask startTask) {
        super();

        this.startTask = startTask;
    }

    @Override
    public final void run() {
        if (startTask.manager.access$14200(this.startTask.manager)) {
            startTask.manager.access$13300(this.startTask.manager);
        }
    }
}
