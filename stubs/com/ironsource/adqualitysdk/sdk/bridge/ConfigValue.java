// Stand-in for the closed ironSource ad-quality SDK's internal ConfigValue class (not rebuilt here): only the members this project calls.
package com.ironsource.adqualitysdk.sdk.bridge;

class ConfigValue extends BridgeBase {
    ConfigValue(String prefix) {
        super(prefix);
    }

    @Override
    java.util.Map createHandlerMap() {
        return new java.util.HashMap();
    }

    @Override
    Class findClassByName(String name) {
        return null;
    }

    @Override
    String getSdkVersion() {
        return null;
    }

    static final class ConfigValueBuilder extends ConfigValue {
        ConfigValueBuilder(String prefix) {
            super(prefix);
        }
    }
}
