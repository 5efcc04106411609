// Stand-in for the closed ironSource ad-quality SDK's internal DeferredInitTask class (not rebuilt here): only the members this project calls.
package com.ironsource.adqualitysdk.sdk.bridge;

final class DeferredInitTask extends BaseTask {
    private final NetworkInitTask owner;

    DeferredInitTask(NetworkInitTask owner) {
        this.owner = owner;
    }
}
