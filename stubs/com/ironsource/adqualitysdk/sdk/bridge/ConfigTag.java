// Stand-in for the closed ironSource ad-quality SDK's internal ConfigTag class (not rebuilt here): only the members this project calls.
package com.ironsource.adqualitysdk.sdk.bridge;

final class ConfigTag extends NoHooksBridge {
    ConfigTag(String prefix) {
        super(prefix);
    }
}
