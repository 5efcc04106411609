/*
 * A BaseTask that, when run, delivers its stored event name and arguments to its owner through the
 * static Notifier.notifyEvent.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.List;

final class NotifyTask extends BaseTask {
    private String eventName;
    private Notifier owner;
    private List args;

    NotifyTask(Notifier owner, String eventName, List args) {
        super();
        this.owner = owner;
        this.eventName = eventName;
        this.args = args;
    }

    @Override
    public final void run() {
        Notifier.notifyEvent(this.owner, this.eventName, this.args);
    }
}
