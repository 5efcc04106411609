// Stand-in for the Facebook Audience Network SDK's RewardedVideoAdListener interface (ad service, not rebuilt here): only the members this project calls.
package com.facebook.ads;

public interface RewardedVideoAdListener extends AdListener {
}
