/*
 * Contract for preloading an interstitial ad and for a show request that takes a key, an optional
 * frequency multiplier and a callback.
 */
package app.ads.interstitial;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface AdController {

  void preloadAd();

  void showAdIfEligible(String keyName, Integer frequencyMultiplier, Function0<Unit> onDismiss);
}
