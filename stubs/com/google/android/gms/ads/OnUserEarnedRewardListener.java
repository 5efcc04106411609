// Stand-in for the Google Mobile Ads SDK's OnUserEarnedRewardListener interface (ad service, not rebuilt here): only the members this project calls.
package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

public interface OnUserEarnedRewardListener {
    void onUserEarnedReward(RewardItem rewardItem);
}
