// Stand-in for the closed ironSource ad-quality SDK's internal IntentKeys class (not rebuilt here): only the members this project calls.
package com.ironsource.adqualitysdk.sdk.bridge;

final class IntentKeys {
    static final String EXTRA_PAYLOAD = "payload";
}
