// Stand-in for the closed ironSource ad-quality SDK's internal BridgeBase class (not rebuilt here): only the members this project calls.
package com.ironsource.adqualitysdk.sdk.bridge;

public abstract class BridgeBase {
    public BridgeBase(String prefix) {
    }

    abstract java.util.Map createHandlerMap();

    abstract Class findClassByName(String name);

    abstract String getSdkVersion();

    protected void storeKey(String key) {
    }

    void reportCall(Object source, CommandContext context, String event, Object... args) {
        context.dispatchEvent(event, java.util.Arrays.asList(args));
    }

    String getSdkVersionPart() {
        return null;
    }

    interface Handler {
        Object handle(java.util.List<Object> args, CommandContext context);
    }
}
