/*
 * Gates a user action behind a rewarded interstitial ad. show runs the action at once when ads are
 * off or the reduced-ads limiter is active; otherwise it stores the action as pendingCallback and
 * asks AdOpenController to load. Two callback objects bound to this controller close the loop.
 * OnRewardedAction records a two-hour reduced-ads window in shared preferences and sets rewarded,
 * and OnAdFinishedAction, when the ad ends, either shows a notice or runs onAdFinished, which
 * invokes and then clears the pending callback. ConfigStore.current must be set before show or
 * preloadAd is called.
 */
package rewardedads;

import android.app.Application;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import app.ads.AdsContext;
import admodel.AdRequest;

import app.ads.config.AdsConfig;
import app.ads.config.ConfigStore;
import app.ads.dialog.UiNotifier;
import app.ads.limits.ReducedAdsLimiter;
import app.ads3.AdOpenController;

import com.google.android.gms.ads.AdError;
import com.melralor.white.noise.lullabies.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class RewardedAdController implements AdController
{
    //region Fields

    public final FragmentActivity activity;
    public final ReducedAdsLimiter reducedAdsLimiter;
    public final AdOpenController adHelper;
    public Function0<Unit> pendingCallback;
    public boolean rewarded;

    //endregion

    //region Properties.Public

    @Override
    public boolean isReducedAdsActive()
    {
        return reducedAdsLimiter.isActive();
    }

    //endregion

    //region Methods.Public

    @Override
    public void show(Function0<Unit> action)
    {
        AdsConfig config = ConfigStore.current;
        if(config==null)
            throw new IllegalArgumentException("Required value was null.");
        // For example, if ads are enabled but the limiter is active, this test is false, so the
        // action runs with no ad.
        if(config.isAdsEnabled() && !reducedAdsLimiter.isActive())
            requestShow(action);
        else
            action.invoke();
    }

    @Override
    public void preloadAd()
    {
        AdsConfig config = ConfigStore.current;
        if(config==null)
            throw new IllegalArgumentException("Required value was null.");
        if(config.isAdsEnabled())
            requestShow(null);
    }

    @Override
    public void finish()
    {
        onAdFinished(null);
    }

    //endregion

    //region Methods

    public final void requestShow(Function0<Unit> callback)
    {
        // If a callback is still pending when a new one arrives, the new one runs immediately
        // instead of starting another load.
        if(pendingCallback!=null && callback!=null)
            callback.invoke();
        else
        {
            pendingCallback = callback;
            // startLoad is told whether a callback is waiting, which is false for a preload.
            adHelper.startLoad(callback!=null);
        }
    }

    public final void onAdFinished(AdError adError)
    {
        // The callback is invoked before pendingCallback is cleared, so a re-entrant requestShow
        // from inside it still sees a pending callback and runs its own callback at once.
        Function0<Unit> callback = pendingCallback;
        if(callback!=null)
            callback.invoke();
        pendingCallback = null;
        rewarded = false;
        // With no error, the joined message reads: RewardedInterstitial finish, AdError, null.
        Log.d("halo_ads_lib",
            TextUtils.join(", ", new Object[]{"RewardedInterstitial finish, AdError", adError!=null ? adError.toString() : null}));
    }

    //endregion

    //region Ctors

    public RewardedAdController(FragmentActivity activity_)
    {
        activity = activity_;
        reducedAdsLimiter = new ReducedAdsLimiter(1);

        adHelper = new AdOpenController(new AdRequest.RewardedInterstitialRequest(activity, new OnRewardedAction(this)), new OnAdFinishedAction(this));
    }

    //endregion

    //region Nested Types

    public static final class OnRewardedAction extends FunctionReferenceImpl implements Function0
    {
        //region Methods.Public

        @Override
        public Object invoke()
        {
            RewardedAdController o = (RewardedAdController) this.receiver;
            // Starts a two-hour reduced-ads period
            Application application = AdsContext.application;
            SharedPreferences sharedPreferences = application.getSharedPreferences("ADS_PREFERENCES847", 0);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putLong("ReducedAdsHelperStartDate", System.currentTimeMillis());
            // 7200000 ms is 2 × 60 × 60 × 1000, that is two hours. The two currentTimeMillis calls
            // can differ slightly, so end minus start may exceed that by a few milliseconds.
            editor.putLong("ReducedAdsHelperEndDate", System.currentTimeMillis() + 7200000L);
            // commit writes synchronously, so both dates are stored before rewarded is set.
            editor.commit();
            o.rewarded = true;
            return Unit.INSTANCE;
        }

        //endregion

        //region Ctors

        public OnRewardedAction(Object o)
        {
            super(0, o, RewardedAdController.class, "onRewarded", "onRewarded()V", 0);
        }

        //endregion
    }

    public static final class OnAdFinishedAction extends FunctionReferenceImpl implements Function1
    {
        //region Methods.Public

        @Override
        public Object invoke(Object obj)
        {
            AdError adError = (AdError) obj;
            RewardedAdController o = (RewardedAdController) this.receiver;
            // When rewarded, only the notice is shown, with 2 as the hour count. onAdFinished is
            // not called here, so pendingCallback stays set until finish or a later unrewarded ad
            // end runs it.
            if(o.rewarded)
                UiNotifier.Companion.show(o.activity, o.activity.getString(R.string.forTheNextNHoursReducedAds, 2), "rewardedInterstitialSuccess");
            else
                o.onAdFinished(adError);
            // Reset in both branches so the next ad starts unrewarded.
            o.rewarded = false;
            return Unit.INSTANCE;
        }

        //endregion

        //region Ctors

        public OnAdFinishedAction(Object o)
        {
            super(1, o, RewardedAdController.class, "onAdFinished", "onAdFinished(Lcom/google/android/gms/ads/AdError;)V", 0);
        }

        //endregion
    }

    //endregion
}
