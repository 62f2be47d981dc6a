// Stand-in for Google Mobile Ads (an outside ad service).
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
    /**
     * Lacks the SDK's getAmount and getType.
     */
    RewardItem DEFAULT_REWARD = new RewardItem() {
    };
}
