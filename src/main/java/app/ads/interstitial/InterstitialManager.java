/*
 * Decides whether a click shows an interstitial, then routes the show either to a
 * rewarded-interstitial controller or to an interstitial loader. showAdIfEligible first applies a
 * per-key click counter, skipped while the "showInterstitialOnNextClick" preference is set. It
 * then requires a minimum time since AdsContext.timestamp, AdsContext.initialized being false and
 * ads being enabled; a rejected click just runs its callback. showOrQueue keeps at most one
 * pending callback in pendingCallback, and onAdFinished runs and clears it when either path ends.
 * preloadAd calls showOrQueue with no callback, which only starts a load.
 */
package app.ads.interstitial;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import app.ads.AdsContext;
import app.ads.ImpressionCounter;
import app.ads.config.AdsConfig;
import app.ads.config.ConfigStore;

import app.ads3.AdOpenController;

import admodel.AdRequest;

import com.google.android.gms.ads.AdError;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import rewardedads.AdController;

public final class InterstitialManager implements app.ads.interstitial.AdController {

  public final AdController controller;
  /**
   * Per-key click counters: interstitialKeyStore gates showAdIfEligible, and rewardedKeyStore
   * picks the rewarded path in showOrQueue.
   */
  public final ImpressionCounter interstitialKeyStore;
  public final ImpressionCounter rewardedKeyStore;
  public final AdOpenController interstitialLoader;
  /**
   * Non-null while a shown ad's callback is waiting; onAdFinished runs and clears it.
   */
  public Function0<Unit> pendingCallback;

  @Override
  public void preloadAd() {
    AdsConfig managerConfiguration = ConfigStore.current;
    if (managerConfiguration == null) {
      throw new IllegalArgumentException("Required value was null.");
    }
    // Preloads only when ads are enabled; a missing config throws instead.
    if (managerConfiguration.isAdsEnabled()) {
      showOrQueue(null, null);
    }
  }

  @Override
  public void showAdIfEligible(String keyName, Integer frequencyMultiplier, final Function0<Unit> onDismiss) {
    Application application = AdsContext.application;
    String name = "ADS_PREFERENCES847";
    SharedPreferences it = application.getSharedPreferences(name, Context.MODE_PRIVATE);
    String key = "showInterstitialOnNextClick";
    // Unless an ad was requested for the next click, only every n-th click may show one.
    if (!it.getBoolean(key, false)) {
      // The count is raised before the comparison, and it is reset only further down, when a show
      // actually goes ahead, so rejected clicks keep accumulating.
      int count = this.interstitialKeyStore.incrementCount(keyName);
      AdsConfig managerConfiguration = ConfigStore.current;
      if (managerConfiguration == null) {
        throw new IllegalArgumentException("Required value was null.");
      }
      // A caller-supplied multiplier replaces the configured interstitial frequency.
      double multiplier =
          frequencyMultiplier == null
              ? managerConfiguration.values.interstitialFrequency
              : frequencyMultiplier.intValue();
      // Example: frequencyMultiplier() 1.5 and frequency 3 give ceil(4.5) = 5. Every click whose count
      // is below 5 runs onDismiss and shows nothing.
      if (count < (int) Math.ceil(managerConfiguration.frequencyMultiplier() * multiplier)) {
        onDismiss.invoke();
        return;
      }
    }
    AdsConfig current = ConfigStore.current;
    if (current == null) {
      throw new IllegalArgumentException("Required value was null.");
    }
    // Requires more than interstitialInterval() milliseconds since AdsContext.timestamp; e.g.
    // interval 30000 and timestamp 1000 need the current time to exceed 31000.
    boolean timeElapsed =
        current.interstitialInterval() + AdsContext.timestamp < System.currentTimeMillis();
    boolean show = timeElapsed && !AdsContext.initialized;
    if (show) {
      AdsConfig latest = ConfigStore.current;
      if (latest == null) {
        throw new IllegalArgumentException("Required value was null.");
      }
      if (latest.isAdsEnabled()) {
        Application application2 = AdsContext.application;
        SharedPreferences it2 = application2.getSharedPreferences(name, Context.MODE_PRIVATE);
        // The counter is reset only when it was the reason for passing; a forced show leaves it
        // unchanged.
        if (!it2.getBoolean(key, false)) {
          this.interstitialKeyStore.resetCount(keyName);
        }
        Application application3 = AdsContext.application;
        SharedPreferences it3 = application3.getSharedPreferences(name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = it3.edit();
        // Clears the one-shot flag so the next click is judged by the counter again.
        editor.putBoolean(key, false);
        editor.apply();
        showOrQueue(onDismiss, keyName);
        return;
      }
    }
    // A failed time, state or enabled check still runs the callback, so the caller carries on
    // without an ad.
    onDismiss.invoke();
  }

  public final void showOrQueue(final Function0<Unit> onDismiss, String keyName) {
    // A request with a callback while another is pending is not queued; its callback runs at once.
    if (pendingCallback != null && onDismiss != null) {
      onDismiss.invoke();
      return;
    }
    // A preload while an ad is pending leaves its callback and its load alone.
    if (pendingCallback != null) {
      return;
    }
    pendingCallback = onDismiss;
    // With a callback and reduced-ads mode off, every rewardedInterstitialFrequency-th request for
    // the key goes to the rewarded controller; e.g. frequency 3 sends the third, sixth and so on.
    if (!controller.isReducedAdsActive() && pendingCallback != null) {
      int count = this.rewardedKeyStore.incrementCount(keyName);
      AdsConfig managerConfiguration = ConfigStore.current;
      if (managerConfiguration == null) {
        throw new IllegalArgumentException("Required value was null.");
      }
      if (count >= managerConfiguration.values.rewardedInterstitialFrequency) {
        this.rewardedKeyStore.resetCount(keyName);
        controller.show(
            new Function0<Unit>() {
              @Override
              public Unit invoke() {
                // The rewarded ad ends through the same finish path, with no error, so the pending
                // callback is run and cleared.
                onAdFinished(InterstitialManager.this, null);
                return Unit.INSTANCE;
              }
            });
        return;
      }
    }
    // True only when a callback is pending, which tells the loader a show request apart from a
    // preload.
    boolean flag = pendingCallback != null;
    interstitialLoader.startLoad(flag);
  }

  public InterstitialManager(FragmentActivity activity, AdController rewardedInterstitialController) {
    controller = rewardedInterstitialController;
    // The loader reports each finish back to onAdFinished through a FinishCallbackReference bound
    // to this manager.
    interstitialLoader = new AdOpenController(new AdRequest.InterstitialRequest(activity), new FinishCallbackReference(this));
    interstitialKeyStore = new ImpressionCounter("InterstitialKey");
    rewardedKeyStore = new ImpressionCounter("RewardedInterstitialKey");
  }

  public static final void onAdFinished(InterstitialManager manager, AdError adError) {
    // The field is cleared only after the callback returns, so a show requested from inside that
    // callback still sees a pending ad and has its own callback run at once.
    Function0<Unit> function0 = manager.pendingCallback;
    if (function0 != null) {
      function0.invoke();
    }
    manager.pendingCallback = null;
    Log.d(
        "halo_ads_lib",
        TextUtils.join(
            ", ",
            new Object[] {"Interstitial finish, AdError", adError != null ? adError.toString() : null}));
  }
}
