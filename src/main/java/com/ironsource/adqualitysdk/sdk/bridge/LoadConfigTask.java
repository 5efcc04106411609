/*
 * Gates loading on SdkConfig.isEnabled for one network name and access$13400's value. When
 * enabled, it hands the work to access$13900 with a RetryCheckTask as the follow-up. When not
 * enabled, it stores a JSONObject reason under the name in the map from access$13500 and schedules
 * a ReloadTask after SdkConfig's retry delay.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.content.Context;

import java.util.List;

import org.json.JSONObject;

final class LoadConfigTask extends BaseTask {
    final AdQualityNetworkManager manager;
    private String networkName;
    /**
     * context, records and onDone are package-visible because ReloadTask reads them to repeat the
     * load.
     */
    final Context context;
    private List networks;
    final List records;
    final Runnable onDone;
    private String appKey;

    LoadConfigTask(
            AdQualityNetworkManager manager,
            String networkName,
            Context context,
            String appKey,
            List networks,
            List records,
            Runnable onDone
    ) {
        super();

        this.manager = manager;
        this.networkName = networkName;
        this.context = context;
        this.appKey = appKey;
        this.networks = networks;
        this.records = records;
        this.onDone = onDone;
    }

    @Override
    public final void run() {
        if (SdkConfig.getInstance().isEnabled(
                networkName,
                manager.access$13400(this.manager)
        )) {
            manager.access$13900(
                    this.manager,
                    context,
                    appKey,
                    networkName,
                    networks,
                    new RetryCheckTask(LoadConfigTask.this)
            );
        } else {
            // The reason starts empty; access$14100 gets it before it is stored, so whatever that
            // call adds is what the map keeps.
            JSONObject reason = new JSONObject();
            manager.access$14100(
                    this.manager,
                    networkName,
                    reason
            );
            manager.access$13500(this.manager).put(networkName, reason);
            // After getRetryDelay, the ReloadTask calls access$12900 again with this task's
            // manager, context, records and onDone.
            TaskQueue.postToMainDelayed(new ReloadTask(this), SdkConfig.getInstance().getRetryDelay());
        }
    }
}
