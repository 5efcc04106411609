// Stand-in for the Facebook Audience Network SDK's BuildConfig class (ad service, not rebuilt here): only the members this project calls.
package com.facebook.ads;

public class BuildConfig {
}
