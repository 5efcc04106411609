// Stand-in for the closed ironSource ad-quality SDK's internal Notifier class (not rebuilt here): only the members this project calls.
package com.ironsource.adqualitysdk.sdk.bridge;

final class Notifier {
    static void notifyEvent(Notifier notifier, String eventName, java.util.List args) {
    }
}
