// Stand-in for the Facebook Audience Network SDK's AdSdkVersion class (ad service, not rebuilt here): only the members this project calls.
package com.facebook.ads.internal.settings;

public class AdSdkVersion {
}
