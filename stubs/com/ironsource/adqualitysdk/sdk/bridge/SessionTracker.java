// Stand-in for the closed ironSource ad-quality SDK's internal SessionTracker class (not rebuilt here): only the members this project calls.
package com.ironsource.adqualitysdk.sdk.bridge;

final class SessionTracker {
    private boolean open;
    private final Sender sender = new Sender();

    static boolean access$12000(SessionTracker tracker) {
        return tracker.open;
    }

    static Sender access$12100(SessionTracker tracker) {
        return tracker.sender;
    }

    static void access$11900(SessionTracker tracker, boolean open) {
        tracker.open = open;
    }

    static final class Sender {
        void send(String message) {
        }
    }
}
