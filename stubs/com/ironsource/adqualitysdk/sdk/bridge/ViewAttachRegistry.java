// Stand-in for the closed ironSource ad-quality SDK's internal ViewAttachRegistry class (not rebuilt here): only the members this project calls.
package com.ironsource.adqualitysdk.sdk.bridge;

final class ViewAttachRegistry {
    private static final ViewAttachRegistry INSTANCE = new ViewAttachRegistry();
    private final java.util.List<ViewAttachListener> listeners = new java.util.concurrent.CopyOnWriteArrayList<>();

    static ViewAttachRegistry getInstance() {
        return INSTANCE;
    }

    void register(ViewAttachListener listener) {
        listeners.add(listener);
    }

    void unregister(ViewAttachListener listener) {
        listeners.remove(listener);
    }
}
