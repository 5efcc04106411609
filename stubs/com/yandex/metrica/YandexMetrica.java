// Stand-in for the Yandex Metrica analytics SDK (analytics service, not rebuilt here): reports are logged to the device log only.
package com.yandex.metrica;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import java.util.Map;

public final class YandexMetrica {
    private YandexMetrica() {
    }

    /**
     * This stub only writes to the device log; the Yandex SDK activates itself and sends reports.
     */
    public static void activate(Context context, YandexMetricaConfig config) {
        Log.d("YandexMetrica", "activate " + config.apiKey);
    }

    public static void enableActivityAutoTracking(Application application) {
    }

    public static void reportEvent(String name, Map<String, Object> attributes) {
        Log.d("YandexMetrica", name + " " + attributes);
    }

    public static void reportAdRevenue(AdRevenue revenue) {
        Log.d("YandexMetrica", "ad revenue " + revenue.amount + " " + revenue.currency);
    }
}
