package rewardedads;

import android.app.Application;
import android.os.RemoteException;

import androidx.fragment.app.FragmentActivity;

import app.ads.AdsContext;
import app.ads.config.AdUnitConfig;
import app.ads.config.AdsConfig;
import app.ads.config.AdsGlobalState;
import app.ads.dialog.BackendTask;
import app.ads.model.LoadResult;
import app.ads3.AdHolder;

import ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import ads.LoadAdError;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;
import com.google.android.gms.common.internal.Preconditions;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import ads.client.a8_2;
import ads.client.h2_2;
import ads.client.i2_2;
import ads.client.i8_2;
import ads.client.x_2;

public final class RewardedInterstitialAd extends AdHolder
{
    //region Fields

    public final Function0<Unit> rewardCallback;
    public final RewardedInterstitialAdLoadCallback adLoadCallback;

    //endregion

    //region Methods

    @Override
    public void setFullScreenContentCallback(Object ad, FullScreenContentCallback fullScreenContentCallback)
    {
        ((rewardedads.RewardedInterstitialAd) ad).setFullScreenContentCallback(fullScreenContentCallback);
    }

    @Override
    public void show(Object ad, FragmentActivity activity)
    {
        ((rewardedads.RewardedInterstitialAd) ad).show(activity, new BackendTask(this));
    }

    @Override
    public void doLoad()
    {
        Application application = AdsContext.application;
        AdsConfig config = AdsGlobalState.config;
        if(config==null)
            throw new IllegalArgumentException("Required value was null.");
        String adUnitId = ((AdUnitConfig) config.adUnit).adUnitId;
        if(adUnitId==null)
            throw new IllegalArgumentException("Required value was null.");
        h2_2 requestBuilder = new h2_2();
        // Check in the Logcat for your device’s test device hash, this is needed for testing
        requestBuilder.d.add("B3EEABB8EE11C2BE770B684D95219ECB");
        i2_2 adRequest = new i2_2(requestBuilder);
        RewardedInterstitialAdLoadCallback callback = this.adLoadCallback;
        Preconditions.checkNotNull(application, "Context cannot be null.");
        Preconditions.checkNotNull(adUnitId, "AdUnitId cannot be null.");
        Preconditions.checkNotNull(callback, "LoadCallback cannot be null.");
        com.google.android.gms.internal.ads.j_2 loader = new com.google.android.gms.internal.ads.j_2(application, adUnitId);
        try
        {
            a8_2 remoteLoader = loader.a;
            if(remoteLoader!=null)
                remoteLoader.M0(x_2.a.a(loader.b, adRequest), new i8_2(callback, loader));
        }
        catch(RemoteException e)
        {
            c.g_2.C("#007 Could not call remote method.", e);
        }
    }

    //endregion

    //region Ctors

    public RewardedInterstitialAd(FullScreenContentCallback fullScreenContentCallback, Function1<? super AdError, Unit> adLoadCallback,
                                  Function0<Unit> rewardCallback)
    {
        super(fullScreenContentCallback, adLoadCallback);
        this.rewardCallback = rewardCallback;
        this.adLoadCallback = new RewardedInterstitialAdLoadCallback()
        {
            @Override
            public void onAdFailedToLoad(LoadAdError adError)
            {
                onLoadResult(new LoadResult.Failure<>(adError));
            }

            @Override
            public void onAdLoaded(rewardedads.RewardedInterstitialAd ad)
            {
                onLoadResult(new LoadResult.Success<>(ad));
            }
        };
    }

    //endregion
}
