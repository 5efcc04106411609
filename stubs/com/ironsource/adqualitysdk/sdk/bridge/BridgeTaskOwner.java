// Stand-in for the closed ironSource ad-quality SDK's internal BridgeTaskOwner class (not rebuilt here): only the members this project calls.
package com.ironsource.adqualitysdk.sdk.bridge;

final class BridgeTaskOwner {
    Runnable outer;
}
