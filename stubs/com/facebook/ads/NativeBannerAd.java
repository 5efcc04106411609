// Stand-in for the Facebook Audience Network SDK's NativeBannerAd class (ad service, not rebuilt here): only the members this project calls.
package com.facebook.ads;

public class NativeBannerAd {
}
