/*
 * Drives one ad request from load to show. startLoad() can show a LoadingDialog and asks the
 * AdHolder picked for the request type to load. The holder reports through LoadCompleteHandler
 * into onAdLoadComplete, which, when showing was asked, waits out the configured minimum display
 * time and then runs LoadedAdCallback to dismiss the dialog and show the ad. The
 * FullScreenContentCallback built in the constructor handles show, dismiss and show failure, and
 * every failure or dismissal ends in onResult, with null after a dismissal.
 */
package app.ads3;

import admodel.AdRequest;

import app.ads.AdsContext;
import app.ads.config.AdsConfig;
import app.ads.config.ConfigStore;
import adstate.DelayedInvocation;

import analytics.Analytics;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;

import app.ads.open.OpenAdLoader;

import app.ads.dialog.FragmentCheckAction;
import app.ads.dialog.LoadingDialog;
import app.ads.dialog.LoadingDialogCompat;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import app.ads.interstitial.InterstitialAdLoader;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import rewardedads.RewardedInterstitialAd;

/**
 * Loads an ad for a request, shows a loading dialog while waiting if asked to, and shows the ad
 * once it is loaded.
 */
public final class AdOpenController {

  public final LoadingDialogCompat dialog;
  public final AdRequest request;
  public final Function1<AdError, Unit> onResult;

  public final AdHolder adHolder;

  /**
   * Remembered from the last startLoad(); decides whether a successful load is shown or only kept.
   */
  public boolean showOnLoad;
  /**
   * Start of the last startLoad(), used to hold the ad back until minDisplayMillis have passed
   * since then.
   */
  public long loadStartTime;

  public AdOpenController(AdRequest request, Function1<? super AdError, Unit> onResult) {
    this.request = request;
    this.onResult = (Function1<AdError, Unit>) onResult;
    FullScreenContentCallback callbacks = new FullScreenContentCallback() {
      @Override
      public void onAdShowedFullScreenContent() {
        AdsContext.initialized = true;
        // Reading the field loads the Analytics class.
        int mode = Analytics.mode;
        Analytics.Companion.tracker.logEvent(request.getTrackingId());
      }

      @Override
      public void onAdDismissedFullScreenContent() {
        // After a dismissal the used ad is cleared and a new one is loaded without showing, so a
        // later request can show at once; onResult then gets null.
        AdsContext.timestamp = System.currentTimeMillis();
        adHolder.clear();
        startLoad(false);
        fail(null);
      }

      @Override
      public void onAdFailedToShowFullScreenContent(AdError error) {
        dialog.dismiss();
        fail(error);
        adHolder.clear();
      }
    };
    this.dialog = new LoadingDialogCompat(getActivity(), new Function0<Unit>() {
      @Override
      public Unit invoke() {
        fail(new AdError(0, "timeout", "LoadingDialogCompat"));
        return Unit.INSTANCE;
      }
    });

    // The holder calls this with null on success or the AdError on failure, routing both into
    // onAdLoadComplete.
    Function1<AdError, Unit> onLoadComplete = new LoadCompleteHandler(this);

    // Rewarded and rewarded-interstitial requests both use RewardedInterstitialAd, each passing
    // its own onReward; any other request type leaves the holder null and the constructor throws
    // NoWhenBranchMatchedException.
    this.adHolder = request instanceof AdRequest.RewardedAdRequest
        ? new RewardedInterstitialAd(callbacks, onLoadComplete, ((AdRequest.RewardedAdRequest)request).onReward)
        : request instanceof AdRequest.InterstitialRequest
            ? new InterstitialAdLoader(callbacks, onLoadComplete)
            : request instanceof AdRequest.OpenAdRequest
                ? new OpenAdLoader(callbacks, ((AdRequest.OpenAdRequest)request).landscape, onLoadComplete)
                : request instanceof AdRequest.RewardedInterstitialRequest
                    ? new RewardedInterstitialAd(callbacks, onLoadComplete, ((AdRequest.RewardedInterstitialRequest)request)
                        .onReward)
                    : null;
    if (this.adHolder == null) {
      throw new NoWhenBranchMatchedException();
    }
  }

  public void startLoad(boolean show) {
    loadStartTime = System.currentTimeMillis();
    showOnLoad = show;

    // Showing needs ConfigStore.current, since the dialog's duration comes from its
    // dialogDurationMillis; a missing config throws IllegalArgumentException.
    if (show) {
      AdsContext.initialized = true;
      dialog.dismiss();
      LoadingDialog loadingDialog = new LoadingDialog();
      AdsConfig consentState = ConfigStore.current;
      if (consentState == null) {
        throw new IllegalArgumentException("Required value was null.".toString());
      }
      long dialogDuration = consentState.values.dialogDurationMillis;
      String message = dialog.activity.getString(com.melralor.white.noise.lullabies.R.string.loadingAd);
      Intrinsics.checkNotNullExpressionValue(message, "activity.getString(R.string.loadingAd)");
      FragmentCheckAction checkAction = new FragmentCheckAction(dialog);
      loadingDialog.parentDialog = new LoadingDialog.LoadingParams(dialogDuration, message, checkAction);
      // The current time is appended to the tag so each LoadingDialog gets its own.
      loadingDialog.showSafely(dialog.activity, Intrinsics.stringPlus("LD", System.currentTimeMillis()));
      dialog.loadingDialog = loadingDialog;
    }

    // An ad already held skips loading and goes straight to onAdLoadComplete(null); with show
    // false that call does nothing.
    if (adHolder.isLoaded()) {
      onAdLoadComplete(null);
    } else {
      adHolder.clear();
      adHolder.load();
    }
  }

  public final void onAdLoadComplete(AdError error) {
    if (error == null) {
      if (showOnLoad) {
        AdsContext.timestamp = System.currentTimeMillis();
        LifecycleCoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(getActivity());
        long startTime = loadStartTime;
        AdsConfig consentState = ConfigStore.current;
        if (consentState == null) {
          throw new IllegalArgumentException("Required value was null.".toString());
        }
        // Remaining wait so the dialog stays up at least minDisplayMillis: with loadStartTime
        // 1000, minDisplayMillis 1500 and now 2000, delay is 500 and the show runs through
        // DelayedInvocation on the activity's lifecycle scope; at now 3000 delay is -500 and it
        // runs at once.
        long delay = startTime + consentState.values.minDisplayMillis - System
            .currentTimeMillis();
        LoadedAdCallback action = new LoadedAdCallback(this);
        if (delay <= 0L) {
          action.invoke();
        } else {
          new DelayedInvocation(delay, action).launchIn(scope);
        }
      }
    } else {
      AdsContext.initialized = false;
      dialog.dismiss();
      onResult.invoke(error);
    }
  }

  /**
   * Takes the activity from the request type; open-ad requests throw IllegalArgumentException here
   * and an unknown type throws NoWhenBranchMatchedException.
   */
  public final FragmentActivity getActivity() {
    AdRequest req = request;
    FragmentActivity activity;
    if (req instanceof AdRequest.InterstitialRequest) {
      activity = ((AdRequest.InterstitialRequest)req).activity;
    } else if (req instanceof AdRequest.RewardedAdRequest) {
      activity = ((AdRequest.RewardedAdRequest)req).activity;
    } else if (req instanceof AdRequest.RewardedInterstitialRequest) {
      activity = ((AdRequest.RewardedInterstitialRequest)req).activity;
    } else {
      if (req instanceof AdRequest.OpenAdRequest) {
        throw new IllegalArgumentException("ad loader do not support open ads");
      }

      throw new NoWhenBranchMatchedException();
    }

    return activity;
  }

  /**
   * Common exit for timeouts, show failures and dismissals: resets AdsContext.initialized, closes
   * the dialog and hands err to onResult.
   */
  public final void fail(AdError err) {
    AdsContext.initialized = false;
    dialog.dismiss();
    onResult.invoke(err);
  }
}
