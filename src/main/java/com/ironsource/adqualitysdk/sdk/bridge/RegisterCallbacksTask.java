package com.ironsource.adqualitysdk.sdk.bridge;

final class RegisterCallbacksTask extends BaseTask {
    final LifecycleInitTask owner;

    RegisterCallbacksTask(LifecycleInitTask owner) {
        this.owner = owner;
    }

    @Override
    public final void execute() {
        // Runs on the main thread because LifecycleInitTask posts it to mainHandler.
        ActivityProvider.getInstance().register(this.owner.owner.activityCallbacks);
        // Checks after registering whether listeners were added earlier, because no resume may
        // arrive for a visible Activity.
        TaskQueue.runOffMainThread(new ScheduleFrameAfterRegister(this));
    }
}
