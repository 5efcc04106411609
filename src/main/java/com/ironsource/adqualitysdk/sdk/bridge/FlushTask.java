/*
 * Calls load on the one NetworkRecord it was given when run; it does nothing else.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

final class FlushTask extends BaseTask {
    private NetworkRecord record;

    FlushTask(NetworkRecord record) {
        super();

        this.record = record;
    }

    @Override
    public final void run() {
        record.load();
    }
}
