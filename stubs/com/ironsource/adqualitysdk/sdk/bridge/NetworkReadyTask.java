// Stand-in for the closed ironSource ad-quality SDK's internal NetworkReadyTask class (not rebuilt here): only the members this project calls.
package com.ironsource.adqualitysdk.sdk.bridge;

final class NetworkReadyTask extends BaseTask {
    private final InitState state;
    private final String networkKey;
    private final InitState.Outcome outcome;

    NetworkReadyTask(InitState state, String networkKey, InitState.Outcome outcome) {
        this.state = state;
        this.networkKey = networkKey;
        this.outcome = outcome;
    }

    @Override
    public final void execute() {
        state.onReady(networkKey, outcome);
    }
}
