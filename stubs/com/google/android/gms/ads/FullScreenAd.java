// Stand-in for Google Mobile Ads (an outside ad service): what its full-screen ads share here.
package com.google.android.gms.ads;

import android.app.Activity;

import com.google.android.gms.ads.rewarded.RewardItem;

import java.util.function.Consumer;

public abstract class FullScreenAd {
    private FullScreenContentCallback callback;

    /** Posts a load's answer on the main looper: the ad when filled, else error 3 "No fill.". */
    protected static <T> void answer(T ad, Consumer<T> onLoaded, Consumer<LoadAdError> onFailed) {
        MobileAds.MAIN.post(() -> {
            if (MobileAds.fill) {
                onLoaded.accept(ad);
            } else {
                onFailed.accept(new LoadAdError(3, "No fill.", "com.google.android.gms.ads", null, null));
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /** Reports the ad shown, then the reward (when a listener is given), then dismissed. */
    protected void showFullScreen(Activity activity, final OnUserEarnedRewardListener rewardListener) {
        final FullScreenContentCallback callback = this.callback;
        // Fires all at once; the SDK reports dismissal only when the user closes the ad.
        MobileAds.MAIN.post(() -> {
            if (callback != null) {
                callback.onAdShowedFullScreenContent();
            }
            if (rewardListener != null) {
                rewardListener.onUserEarnedReward(RewardItem.DEFAULT_REWARD);
            }
            if (callback != null) {
                callback.onAdDismissedFullScreenContent();
            }
        });
    }
}
