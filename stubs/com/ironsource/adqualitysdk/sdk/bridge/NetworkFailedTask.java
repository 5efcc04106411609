// Stand-in for the closed ironSource ad-quality SDK's internal NetworkFailedTask class (not rebuilt here): only the members this project calls.
package com.ironsource.adqualitysdk.sdk.bridge;

final class NetworkFailedTask extends BaseTask {
    private final InitState state;
    private final String networkKey;
    private final InitState.FailureReason reason;

    NetworkFailedTask(InitState state, String networkKey, InitState.FailureReason reason) {
        this.state = state;
        this.networkKey = networkKey;
        this.reason = reason;
    }

    @Override
    public final void execute() {
        state.onFailed(networkKey, reason);
    }
}
