/*
 * Adapter that hands one of two kinds of events to a stored target, chosen by the constructor
 * used. Kind 0 wraps a no-argument function run on a fragment result; kind 1 wraps a
 * RewardedInterstitialAd whose reward callback runs when the reward is earned. Neither callback
 * checks kind; each casts target to the type its own kind stores.
 */
package app.ads.dialog;

import android.os.Bundle;

import androidx.fragment.app.FragmentResultListener;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import rewardedads.RewardedInterstitialAd;

public final class BackendTask implements FragmentResultListener, OnUserEarnedRewardListener {
    public final int kind;
    public final Object target;

    @Override
    public void onFragmentResult(String str, Bundle bundle) {
        // The result key and bundle are not read; a result only signals that the function should
        // run.
        Function0 function0 = (Function0) this.target;
        Intrinsics.checkNotNullParameter(function0, "$result");
        Intrinsics.checkNotNullParameter(str, "$noName_0");
        Intrinsics.checkNotNullParameter(bundle, "$noName_1");
        function0.invoke();
    }

    /** Kind 1: the user earned the reward of a rewarded (interstitial) ad. */
    @Override
    public void onUserEarnedReward(RewardItem rewardItem) {
        ((RewardedInterstitialAd) this.target).rewardCallback.invoke();
    }

    public BackendTask(RewardedInterstitialAd rewardedInterstitialLoader) {
        this.kind = 1;
        this.target = rewardedInterstitialLoader;
    }

    /**
     * Used as a fragment-result listener, so a later onUserEarnedReward call would cast this
     * function to RewardedInterstitialAd.
     */
    public BackendTask(Function0 function0) {
        this.kind = 0;
        this.target = function0;
    }
}
