/*
 * Starts setting up one network in two steps: it gets a NetworkRecord from access$14300, then
 * hands that record to access$13800 along with the app key, token, AppInfo and next task.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.content.Context;

final class InitTask extends BaseTask {
    private String appKey;
    private Context context;
    private AppInfo appInfo;
    private AdQualityNetworkManager manager;
    private BaseTask next;
    private BridgeBase request;
    private String networkName;
    private String token;

    InitTask(
            AdQualityNetworkManager manager,
            Context context,
            String adaptersSDKString,
            BridgeBase request,
            String appKey,
            String token,
            AppInfo appInfo,
            BaseTask next
    ) {
        super();

        this.manager = manager;
        this.context = context;
        // The adaptersSDKString argument is kept as networkName and used only as the name passed
        // to access$14300.
        this.networkName = adaptersSDKString;
        this.request = request;
        this.appKey = appKey;
        this.token = token;
        this.appInfo = appInfo;
        this.next = next;
    }

    @Override
    public final void run() {
        NetworkRecord network =
                manager.access$14300(this.manager, context, networkName, request);
        // The record must come from access$14300 before this call can use it; the literal true,
        // the request and the next task are passed through unchanged.
        manager.access$13800(
                this.manager,
                context,
                appKey, token, appInfo,
                network,
                true,
                request,
                next
        );
    }
}
