// Stand-in for the closed ironSource ad-quality SDK's internal ConfigName class (not rebuilt here): only the members this project calls.
package com.ironsource.adqualitysdk.sdk.bridge;

final class ConfigName extends BridgeBase {
    ConfigName(String prefix) {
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
}
