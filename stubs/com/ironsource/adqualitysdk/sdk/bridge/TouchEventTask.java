// Stand-in for the closed ironSource ad-quality SDK's internal TouchEventTask class (not rebuilt here): only the members this project calls.
package com.ironsource.adqualitysdk.sdk.bridge;

final class TouchEventTask extends BaseTask {
    private final ViewLayoutWatcher watcher;
    private final android.view.MotionEvent event;

    TouchEventTask(ViewLayoutWatcher watcher, android.view.MotionEvent event) {
        this.watcher = watcher;
        this.event = event;
    }

    @Override
    public final void execute() {
        watcher.setState(new DeviceIds((int) event.getRawX(), (int) event.getRawY(), event.getEventTime(), event.getDownTime()));
        event.recycle();
    }
}
