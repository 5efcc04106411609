// Stand-in for the Google Mobile Ads SDK's AdFormat enum (ad service, not rebuilt here).
package com.google.android.gms.ads;

public enum AdFormat {
    BANNER, INTERSTITIAL, REWARDED, UNKNOWN
}
