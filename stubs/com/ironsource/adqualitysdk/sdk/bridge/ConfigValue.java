// Stand-in for the closed ironSource ad-quality SDK's internal ConfigValue class (not rebuilt here): only the members this project calls.
package com.ironsource.adqualitysdk.sdk.bridge;

class ConfigValue extends NoHooksBridge {
    ConfigValue(String prefix) {
        super(prefix);
    }

    static final class ConfigValueBuilder extends ConfigValue {
        ConfigValueBuilder(String prefix) {
            super(prefix);
        }
    }
}
