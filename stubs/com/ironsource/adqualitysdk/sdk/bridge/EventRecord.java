// Stand-in for the closed ironSource ad-quality SDK's internal EventRecord class (not rebuilt here): only the members this project calls.
package com.ironsource.adqualitysdk.sdk.bridge;

final class EventRecord {
    private final long id;

    EventRecord(long id) {
        this.id = id;
    }

    long getId() {
        return id;
    }
}
