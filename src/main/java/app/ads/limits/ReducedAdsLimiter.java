package app.ads.limits;

import android.content.Context;
import android.content.SharedPreferences;

import app.ads.AdsContext;

/** Whether the reduced-ads window that a rewarded interstitial's reward starts is still open. */
public final class ReducedAdsLimiter {
    /**
     * kind is not used.
     */
    public ReducedAdsLimiter(int kind) {
    }

    public boolean isActive() {
        SharedPreferences preferences = AdsContext.application.getSharedPreferences("ADS_PREFERENCES847", Context.MODE_PRIVATE);
        long now = System.currentTimeMillis();
        // Missing dates read as 0, so with nothing stored the window is [0, 0] and closed. Both
        // ends are inclusive.
        return preferences.getLong("ReducedAdsHelperStartDate", 0L) <= now
                && now <= preferences.getLong("ReducedAdsHelperEndDate", 0L);
    }
}
