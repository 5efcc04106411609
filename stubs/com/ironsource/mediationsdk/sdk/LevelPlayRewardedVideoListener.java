// Stand-in for the ironSource mediation SDK's LevelPlayRewardedVideoListener interface (ad service, not rebuilt here): only the members this project calls.
package com.ironsource.mediationsdk.sdk;

public interface LevelPlayRewardedVideoListener {
    void onAdAvailable(com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo adInfo);

    void onAdUnavailable();

    void onAdOpened(com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo adInfo);

    void onAdClicked(com.ironsource.mediationsdk.model.Placement placement, com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo adInfo);

    void onAdRewarded(com.ironsource.mediationsdk.model.Placement placement, com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo adInfo);

    void onAdShowFailed(com.ironsource.mediationsdk.logger.IronSourceError error, com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo adInfo);

    void onAdClosed(com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo adInfo);
}
