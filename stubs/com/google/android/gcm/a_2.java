// Stand-in for the GCM client library's registrar (push service, not rebuilt here): whether the device is registered on the app's server.
package com.google.android.gcm;

import android.content.Context;

public class a_2 {
    /** isRegisteredOnServer: nothing registers the device, so only a kept flag can say yes */
    public static boolean d(Context context) {
        return context.getSharedPreferences("com.google.android.gcm", Context.MODE_PRIVATE).getBoolean("onServer", false);
    }
}
