// Stand-in for the Google Mobile Ads SDK's MobileAds class (ad service, not rebuilt here): only the members this project calls.
package com.google.android.gms.ads;

public class MobileAds {
}
