/*
 * Base callback for ad loading and full-screen events: load failure and showing must be handled,
 * and the other events do nothing by default.
 */
package ads;

import androidx.annotation.RecentlyNonNull;

public abstract class AdLoadCallback {

    public abstract void onAdFailedToLoad(@RecentlyNonNull LoadAdError loadAdError);

    public void onAdDismissedFullScreenContent() { }

    public abstract void onAdShowedFullScreenContent();

    public void onAdClicked() { }

    public void onAdImpression() { }

    public void onAdLoaded() { }

}
