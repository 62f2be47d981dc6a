package app.ads.interstitial;

import ads.AdError;

import internal.FunctionReference;

import lang.Unit;

import functions.Function1;

/**
 * Function1 bound to one InterstitialManager. It forwards the possibly null AdError to
 * onAdFinished.
 */
public final class FinishCallbackReference extends FunctionReference implements Function1 {
  public FinishCallbackReference(Object o) {
    super(1, o, InterstitialManager.class, "finish", "finish(Lcom/google/android/gms/ads/AdError;)V", 0);
  }

  @Override
  public Object invoke(Object adError) {
    InterstitialManager.onAdFinished((InterstitialManager) this.receiver, (AdError) adError);
    return Unit.INSTANCE;
  }
}
