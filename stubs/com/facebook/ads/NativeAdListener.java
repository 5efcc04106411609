// Stand-in for the Facebook Audience Network SDK's NativeAdListener interface (ad service, not rebuilt here): only the members this project calls.
package com.facebook.ads;

public interface NativeAdListener extends AdListener {
}
