// Stand-in for the Facebook Audience Network SDK's NativeAd class (ad service, not rebuilt here): only the members this project calls.
package com.facebook.ads;

public class NativeAd {
}
