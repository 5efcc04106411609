// Stand-in for the closed ironSource ad-quality SDK's internal ScheduledCall class (not rebuilt here): only the members this project calls.
package com.ironsource.adqualitysdk.sdk.bridge;

final class ScheduledCall {
    final Scope scope;
    final AdEventBridge bridge;

    ScheduledCall(ListenerBridge owner, AdAction condition, AdAction action, java.util.List args, boolean isSync, Scope scope, AdEventBridge bridge) {
        this.scope = scope;
        this.bridge = bridge;
    }
}
