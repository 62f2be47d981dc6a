/*
 * Adapts the Google Mobile Ads rewarded interstitial to the AdHolder base. doLoad reads the ad
 * unit id from the current config and starts a load; its callback wraps the outcome in a
 * LoadResult and hands it to onLoadResult. Once an ad arrives, onAdReceived attaches the
 * full-screen callback, and showAd displays the ad with a BackendTask as the reward listener.
 */
package rewardedads;

import android.app.Application;

import androidx.fragment.app.FragmentActivity;

import admodel.LoadResult;

import app.ads.AdsContext;
import app.ads.config.AdsConfig;
import app.ads.config.ConfigStore;
import app.ads.dialog.BackendTask;
import app.ads3.AdHolder;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class RewardedInterstitialAd extends AdHolder<com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd>
{
    //region Fields

    public final Function0<Unit> rewardCallback;
    public final RewardedInterstitialAdLoadCallback adLoadCallback;

    //endregion

    //region Methods

    @Override
    public void onAdReceived(com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd ad, FullScreenContentCallback fullScreenContentCallback)
    {
        // Attaching the callback here, before showAd runs, lets the given callback receive the
        // full-screen ad's dismissal and show-failure events.
        ad.setFullScreenContentCallback(fullScreenContentCallback);
    }

    @Override
    public void showAd(com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd ad, FragmentActivity activity)
    {
        // BackendTask, built with this holder, is passed as the OnUserEarnedRewardListener.
        ad.show(activity, new BackendTask(this));
    }

    @Override
    public void doLoad()
    {
        Application application = AdsContext.application;
        AdsConfig config = ConfigStore.current;
        // Both the config and its ad unit id must be present; if either is missing,
        // IllegalArgumentException is thrown before any load starts.
        if(config==null)
            throw new IllegalArgumentException("Required value was null.");
        String adUnitId = config.values.rewardedInterstitialAdUnitId;
        if(adUnitId==null)
            throw new IllegalArgumentException("Required value was null.");
        // The request builder lists the test device hash (see the Logcat of your device).
        AdRequest adRequest = new AdRequest.Builder().build();
        // The result arrives asynchronously through adLoadCallback, not as a return value.
        com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd.load(application, adUnitId, adRequest, this.adLoadCallback);
    }

    //endregion

    //region Ctors

    public RewardedInterstitialAd(FullScreenContentCallback fullScreenContentCallback, Function1<? super AdError, Unit> adLoadCallback,
                                  Function0<Unit> rewardCallback)
    {
        super(fullScreenContentCallback, adLoadCallback);
        this.rewardCallback = rewardCallback;
        // Created in the constructor after super returns. Both branches convert the SDK result
        // into a LoadResult, so the base class handles success and failure through one method.
        this.adLoadCallback = new RewardedInterstitialAdLoadCallback()
        {
            @Override
            public void onAdFailedToLoad(LoadAdError adError)
            {
                onLoadResult(new LoadResult.Failure<>(adError));
            }

            @Override
            public void onAdLoaded(com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd ad)
            {
                onLoadResult(new LoadResult.Success<>(ad));
            }
        };
    }

    //endregion
}
