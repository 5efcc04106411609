// Stand-in for the Yandex Metrica analytics SDK's ad types (analytics service, not rebuilt here).
package com.yandex.metrica;

/**
 * Only REWARDED here; the Yandex SDK's AdType also has other kinds, such as BANNER and
 * INTERSTITIAL.
 */
public enum AdType {
    REWARDED
}
