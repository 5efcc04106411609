// Stand-in for the closed ironSource ad-quality SDK's internal AdQualityNetworkManager class (not rebuilt here): only the members this project calls.
package com.ironsource.adqualitysdk.sdk.bridge;

final class AdQualityNetworkManager {
    private final InitState initState = new InitState();
    private final java.util.List pending = new java.util.ArrayList();
    private final java.util.Map<String, org.json.JSONObject> reports = new java.util.HashMap<>();
    private final java.util.Map<String, String> versions = new java.util.HashMap<>();
    private com.ironsource.adqualitysdk.sdk.ISAdQualityInitListener initListener;

    static InitState access$11800(AdQualityNetworkManager manager) {
        return manager.initState;
    }

    static void access$12000(AdQualityNetworkManager manager, android.content.Context context, String packageName, String name, AppInfo appInfo, BaseTask next) {
    }

    static boolean access$12100(AdQualityNetworkManager manager, String networkKey) {
        return false;
    }

    static java.util.List access$12200(AdQualityNetworkManager manager) {
        return manager.pending;
    }

    static void access$12300(AdQualityNetworkManager manager, org.json.JSONObject config) {
    }

    static void access$12900(AdQualityNetworkManager manager, android.content.Context context, java.util.List records, Runnable onDone) {
    }

    static boolean access$13000(NetworkRecord record, String status) {
        return false;
    }

    static void access$13100(AdQualityNetworkManager manager) {
    }

    static void access$13200(AdQualityNetworkManager manager) {
    }

    static void access$13300(AdQualityNetworkManager manager) {
    }

    static String access$13400(AdQualityNetworkManager manager) {
        return null;
    }

    static java.util.Map<String, org.json.JSONObject> access$13500(AdQualityNetworkManager manager) {
        return manager.reports;
    }

    static org.json.JSONObject access$13600(AdQualityNetworkManager manager, NetworkRecord record) {
        return new org.json.JSONObject();
    }

    static void access$13700(AdQualityNetworkManager manager, android.content.Context context) {
    }

    static void access$13800(AdQualityNetworkManager manager, android.content.Context context, String appKey, String token, AppInfo appInfo, NetworkRecord record, boolean first, BridgeBase bridge, BaseTask next) {
    }

    static void access$13900(AdQualityNetworkManager manager, android.content.Context context, String appKey, String networkName, java.util.List networks, BaseTask next) {
    }

    static void access$14100(AdQualityNetworkManager manager, String networkName, org.json.JSONObject reason) {
    }

    static boolean access$14200(AdQualityNetworkManager manager) {
        return false;
    }

    static NetworkRecord access$14300(AdQualityNetworkManager manager, android.content.Context context, String networkName, BridgeBase bridge) {
        return new NetworkRecord(networkName);
    }

    static java.util.Map<String, String> access$14400(AdQualityNetworkManager manager) {
        return manager.versions;
    }

    com.ironsource.adqualitysdk.sdk.ISAdQualityInitListener getInitListener() {
        return initListener;
    }

    void sendEvent(String name, java.util.List args) {
    }
}
