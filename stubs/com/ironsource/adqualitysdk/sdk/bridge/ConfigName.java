// Stand-in for the closed ironSource ad-quality SDK's internal ConfigName class (not rebuilt here): only the members this project calls.
package com.ironsource.adqualitysdk.sdk.bridge;

final class ConfigName extends NoHooksBridge {
    ConfigName(String prefix) {
        super(prefix);
    }
}
