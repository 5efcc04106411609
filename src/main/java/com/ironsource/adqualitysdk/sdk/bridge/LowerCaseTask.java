/*
 * Reads AppInfo and the package name from DeviceInfoProvider and stores the lower-cased name on
 * the object from access$11800. It then posts a NetworkLoadTask to the worker handler with both
 * forms of the name and the AppInfo.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.content.Context;

final class LowerCaseTask extends BaseTask {
    final Context context;
    final BaseTask next;
    final AdQualityNetworkManager manager;

    LowerCaseTask(AdQualityNetworkManager manager, Context context, BaseTask next) {
        super();

        this.manager = manager;
        this.context = context;
        this.next = next;
    }

    @Override
    public final void run() {
        AppInfo appInfo = DeviceInfoProvider.getAppInfo();
        String packageNameSafe = DeviceInfoProvider.getPackageName();
        // toLowerCase uses the default locale; the original-case name is still passed on
        // separately.
        String packageNameSafe_lower = packageNameSafe.toLowerCase();
        manager.access$11800(this.manager).setNetworkName(packageNameSafe_lower);
        TaskQueue.postToWorkerHandler(new NetworkLoadTask(LowerCaseTask.this, packageNameSafe_lower, packageNameSafe, appInfo));
    }
}
