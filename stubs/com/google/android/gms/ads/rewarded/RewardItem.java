// Stand-in for the Google Mobile Ads SDK's RewardItem interface (ad service, not rebuilt here): only the members this project calls.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
    int getAmount();

    String getType();
}
