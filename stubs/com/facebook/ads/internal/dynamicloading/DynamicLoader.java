// Stand-in for the Facebook Audience Network SDK's DynamicLoader interface (ad service, not rebuilt here): only the members this project calls.
package com.facebook.ads.internal.dynamicloading;

public interface DynamicLoader {
}
