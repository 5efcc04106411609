/*
 * Application subclass that, when the process starts, activates Yandex Metrica with the key held
 * in the companion object and turns on automatic activity tracking.
 */
package com.dorsavel.pfp

import androidx.multidex.MultiDexApplication
import com.yandex.metrica.YandexMetrica
import com.yandex.metrica.YandexMetricaConfig

class MyApp : MultiDexApplication() {

    override fun onCreate() {
        super.onCreate()

        // Yandex Metrica
        val config = YandexMetricaConfig.newConfigBuilder(apiKeyYandex).build()
        YandexMetrica.activate(applicationContext, config)
        YandexMetrica.enableActivityAutoTracking(this)
    }

    companion object {
        /**
         * Compile-time constant read by the config builder in onCreate.
         */
        const val apiKeyYandex = "YOUR_YANDEX_METRICA_API_KEY"
    }
}
