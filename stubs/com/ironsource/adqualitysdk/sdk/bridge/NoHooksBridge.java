// Stand-in base for the closed ironSource ad-quality SDK's network bridges that this project only creates: no handlers, no classes, no SDK version.
package com.ironsource.adqualitysdk.sdk.bridge;

abstract class NoHooksBridge extends BridgeBase {
    NoHooksBridge(String prefix) {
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
