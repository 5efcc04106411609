// Stand-in for the closed ironSource ad-quality SDK's internal LaunchResultHandler class (not rebuilt here): only the members this project calls.
package com.ironsource.adqualitysdk.sdk.bridge;

final class LaunchResultHandler {
    final ConditionalLaunchCallback owner;

    LaunchResultHandler(ConditionalLaunchCallback owner) {
        this.owner = owner;
    }

    static void schedule(LaunchResultHandler handler, String fileName, RequestInfo request, String signature, ResponseListener listener) {
    }
}
