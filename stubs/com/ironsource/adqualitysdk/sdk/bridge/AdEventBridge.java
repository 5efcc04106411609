// Stand-in for the closed ironSource ad-quality SDK's internal AdEventBridge class (not rebuilt here): only the members this project calls.
package com.ironsource.adqualitysdk.sdk.bridge;

final class AdEventBridge {
    private final String instanceKey;
    private final java.util.Map<String, AdAction> actions = new java.util.HashMap<>();
    private final java.util.List<EventListener2> listeners = new java.util.ArrayList<>();
    private final FunctionRegistry functions = new FunctionRegistry();
    private final Environment environment = new Environment();

    AdEventBridge(String instanceKey) {
        this.instanceKey = instanceKey;
    }

    static void dispatchEvent(AdEventBridge bridge, String eventName, boolean sync, boolean sticky, java.util.List args) {
    }

    static void postTask(AdEventBridge bridge, BaseTask task, boolean delayed) {
        TaskQueue.runOffMainThread(task);
    }

    String getInstanceKey() {
        return instanceKey;
    }

    AdAction findAction(String name) {
        return actions.get(name);
    }

    AdEventBridge getActionRegistry() {
        return this;
    }

    AdAction lookup(String name) {
        return actions.get(name);
    }

    FunctionRegistry getSessionInfo() {
        return functions;
    }

    Object getWebInterface() {
        return null;
    }

    Environment getEnvironment() {
        return environment;
    }

    Environment getConfig() {
        return environment;
    }

    Environment getDeviceInfo() {
        return environment;
    }

    Object getContext() {
        return null;
    }

    org.json.JSONObject buildBaseParams() {
        return new org.json.JSONObject();
    }

    void dispatch(String name, org.json.JSONObject data) {
    }

    void registerListener(EventListener2 listener) {
        listeners.add(listener);
    }

    static final class Environment {
        String getName() {
            return null;
        }

        String getMessage() {
            return null;
        }

        String getFirstValue() {
            return null;
        }

        String getSecondValue() {
            return null;
        }

        String getThirdValue() {
            return null;
        }

        Object createValue(String value) {
            return value;
        }
    }
}
