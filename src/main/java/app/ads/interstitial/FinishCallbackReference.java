/*
 * Wraps InterstitialManager.onAdFinished as a one-argument Kotlin function bound to one manager,
 * so the loader can report an ad's end, with or without an AdError, back to that manager.
 */
package app.ads.interstitial;

import com.google.android.gms.ads.AdError;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class FinishCallbackReference extends FunctionReferenceImpl implements Function1 {
  public FinishCallbackReference(Object o) {
    super(1, o, InterstitialManager.class, "finish", "finish(Lcom/google/android/gms/ads/AdError;)V", 0);
  }

  @Override
  public Object invoke(Object adError) {
    InterstitialManager.onAdFinished((InterstitialManager) this.receiver, (AdError) adError);
    return Unit.INSTANCE;
  }
}
