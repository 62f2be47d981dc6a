/*
 * Supplies the interstitial-specific steps to the generic AdHolder: starting a load, showing a
 * loaded ad and attaching a full-screen callback to it. doLoad reads the application and the
 * current config's interstitial ad unit id and starts an asynchronous SDK load. The SDK answers
 * later through callbackAdapter, which wraps the outcome as a LoadResult success or failure and
 * passes it to onLoadResult in AdHolder.
 */
package app.ads.interstitial;

import android.app.Application;

import androidx.fragment.app.FragmentActivity;

import app.ads.AdsContext;

import app.ads3.AdHolder;

import admodel.LoadResult;

import app.ads.config.AdsConfig;
import app.ads.config.ConfigStore;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import kotlin.jvm.functions.Function1;

public final class InterstitialAdLoader extends AdHolder<InterstitialAd> {

  /**
   * Created once per loader and passed to every load, so each SDK answer takes the same
   * onLoadResult path.
   */
  public final InterstitialAdLoadCallback callbackAdapter =
      new InterstitialAdLoadCallback() {
        @Override
        public void onAdFailedToLoad(LoadAdError loadAdError) {
          onLoadResult(new LoadResult.Failure<>(loadAdError));
        }

        @Override
        public void onAdLoaded(InterstitialAd ad) {
          onLoadResult(new LoadResult.Success<>(ad));
        }
      };

  public InterstitialAdLoader(FullScreenContentCallback fullScreenContentCallback, Function1 adLoadCallback) {
    super(fullScreenContentCallback, adLoadCallback);
  }

  @Override
  public void doLoad() {
    Application it = AdsContext.application;

    AdsConfig state = ConfigStore.current;
    // A missing config or ad unit id makes doLoad throw IllegalArgumentException before any
    // request is built.
    if (state == null) {
      throw new IllegalArgumentException("Required value was null.");
    }
    String adUnitId = state.values.interstitialAdUnitId;
    if (adUnitId == null) {
      throw new IllegalArgumentException("Required value was null.");
    }

    AdRequest.Builder builder = new AdRequest.Builder();
    InterstitialAd.load(it, adUnitId, new AdRequest(builder), callbackAdapter);
  }

  @Override
  public void showAd(InterstitialAd ad, FragmentActivity activity) {
    ad.show(activity);
  }

  @Override
  public void onAdReceived(InterstitialAd interstitialAd, FullScreenContentCallback fullScreenContentCallback) {
    // Attaches the given callback to the freshly loaded ad so that ad's show and dismiss events
    // reach it.
    interstitialAd.setFullScreenContentCallback(fullScreenContentCallback);
  }
}
