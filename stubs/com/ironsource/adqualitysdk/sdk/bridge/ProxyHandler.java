// Stand-in for the closed ironSource ad-quality SDK's internal ProxyHandler class (not rebuilt here): only the members this project calls.
package com.ironsource.adqualitysdk.sdk.bridge;

final class ProxyHandler implements ProxyFactory.InvocationListener {
    private final String name;
    private final boolean sync;
    private final AdEventBridge bridge;

    ProxyHandler(ListenerBridge owner, String name, boolean sync, AdEventBridge bridge) {
        this.name = name;
        this.sync = sync;
        this.bridge = bridge;
    }

    @Override
    public void onInvoke(Object proxy, java.lang.reflect.Method method, Object[] args) {
        AdEventBridge.dispatchEvent(bridge, name, sync, false, java.util.Arrays.asList(proxy, method, args));
    }
}
