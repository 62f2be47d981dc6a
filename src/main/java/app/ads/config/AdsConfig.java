/*
 * Holds the ads settings as final fields that the constructor sets once. Every getter returns its
 * field unchanged except frequencyMultiplier. That one asks ReducedAdsLimiter on each call, so its
 * answer can change while the same config stays in ConfigStore.
 */
package app.ads.config;

import app.ads.limits.ReducedAdsLimiter;

/**
 * The ads config: switches, the frequency multipliers (the reduced one while a rewarded
 * interstitial's reduced-ads window is open), the minimum intervals between full-screen ads
 * (milliseconds) and the ad units in values.
 */
public final class AdsConfig {
    public final AdsValues values;
    private final boolean adsEnabled;
    private final double frequencyMultiplier;
    private final double reducedAdsMultiplier;
    private final long interstitialInterval;
    private final boolean openAdEnabled;
    private final long openAdInterval;
    private final boolean lockEnabled;

    public AdsConfig(AdsValues values, boolean adsEnabled, double frequencyMultiplier, double reducedAdsMultiplier,
                     long interstitialInterval,
                     boolean openAdEnabled, long openAdInterval, boolean lockEnabled) {
        this.values = values;
        this.adsEnabled = adsEnabled;
        this.frequencyMultiplier = frequencyMultiplier;
        this.reducedAdsMultiplier = reducedAdsMultiplier;
        this.interstitialInterval = interstitialInterval;
        this.openAdEnabled = openAdEnabled;
        this.openAdInterval = openAdInterval;
        this.lockEnabled = lockEnabled;
    }

    public boolean isAdsEnabled() {
        return adsEnabled;
    }

    public double frequencyMultiplier() {
        // Each call makes a new limiter, which reads the stored window start and end from
        // preferences. With start 1000, end 5000 and now 3000, this returns reducedAdsMultiplier;
        // once now passes 5000, it returns frequencyMultiplier again. The limiter does not keep
        // the argument 1.
        return new ReducedAdsLimiter(1).isActive() ? reducedAdsMultiplier : frequencyMultiplier;
    }

    public long interstitialInterval() {
        return interstitialInterval;
    }

    public boolean isOpenAdEnabled() {
        return openAdEnabled;
    }

    public long openAdInterval() {
        return openAdInterval;
    }

    public boolean isLockEnabled() {
        return lockEnabled;
    }
}
