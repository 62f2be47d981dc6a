package app.ads.interstitial;

import android.app.Application;

import androidx.fragment.app.FragmentActivity;

import app.ads.AdsContext;

import app.ads3.AdHolder;

import functions.Function1;

import interstitialad.InterstitialAd;
import interstitialad.InterstitialAdLoadCallback;

import ads.AdRequest;
import mobileads.FullScreenContentCallback;
import ads.LoadAdError;

import model.AdResult;

import settings.AdUnitConfig;
import settings.AdsGlobalState;
import settings.ConsentState;

/**
 * AdHolder for interstitial ads. Load results reach AdHolder through callbackAdapter.
 */
public final class InterstitialAdLoader extends AdHolder {

  /**
   * Turns load callbacks into AdResult values, a Success with the ad or a Failure with the error.
   */
  public final InterstitialAdLoadCallback callbackAdapter =
      new InterstitialAdLoadCallback() {
        @Override
        public void onAdFailedToLoad(LoadAdError loadAdError) {
          onLoadResult(new AdResult.Failure<>(loadAdError));
        }

        @Override
        public void onAdLoaded(Object interstitialAd) {
          // A loaded object that is not an InterstitialAd throws ClassCastException here.
          InterstitialAd ad = (InterstitialAd) interstitialAd;
          onLoadResult(new AdResult.Success<>(ad));
        }
      };

  public InterstitialAdLoader(FullScreenContentCallback fullScreenContentCallback, Function1 adLoadCallback) {
    super(fullScreenContentCallback, adLoadCallback);
  }

  /**
   * Throws IllegalArgumentException before any request is made if the global state or the ad unit
   * id is null.
   */
  @Override
  public void doLoad() {
    Application it = AdsContext.application;

    ConsentState state = AdsGlobalState.current;
    if (state == null) {
      throw new IllegalArgumentException("Required value was null.");
    }
    String adUnitId = ((AdUnitConfig) state.config).adUnitId;
    if (adUnitId == null) {
      throw new IllegalArgumentException("Required value was null.");
    }

    AdRequest.Builder builder = new AdRequest.Builder();
    InterstitialAd.load(it, adUnitId, new AdRequest(builder), callbackAdapter);
  }

  /**
   * ad must be the InterstitialAd this loader produced, or the cast throws.
   */
  @Override
  public void showAdInActivity(Object ad, FragmentActivity activity) {
    ((InterstitialAd) ad).show(activity);
  }

  @Override
  public void attachFullScreenCallback(Object ad, FullScreenContentCallback fullScreenContentCallback) {
    InterstitialAd interstitialAd = (InterstitialAd) ad;
    interstitialAd.setFullScreenContentCallback(fullScreenContentCallback);
  }
}
