/*
 * Contract for gating an action behind an ad, with preloading and finishing.
 */
package rewardedads;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface AdController
{
    void show(Function0<Unit> action);

    void preloadAd();

    void finish();

    boolean isReducedAdsActive();
}
