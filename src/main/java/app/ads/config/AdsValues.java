/*
 * Carries the ad unit ids and counts as public final fields. They are stored exactly as the
 * constructor gets them, with no checks for null ids or for zero or negative numbers.
 */
package app.ads.config;

/**
 * The ad units and counts of the ads config. Frequencies count clicks (or app starts for the
 * open ad); times are in milliseconds.
 */
public final class AdsValues {
    /**
     * AdvertViewer.create reads this through a null-safe chain, so when there is no config the
     * banner gets a null id.
     */
    public final String bannerAdUnitId;
    public final String interstitialAdUnitId;
    public final String rewardedInterstitialAdUnitId;
    public final String openAdUnitId;
    public final int interstitialFrequency;
    public final int rewardedInterstitialFrequency;
    public final int openAdFrequency;
    public final long dialogDurationMillis;
    public final long minDisplayMillis;

    /**
     * Arguments are positional. The three ints share a type, and so do the two longs, so swapping
     * two of them at a call site still compiles and quietly changes the config.
     */
    public AdsValues(String bannerAdUnitId, String interstitialAdUnitId, String rewardedInterstitialAdUnitId,
                     String openAdUnitId, int interstitialFrequency, int rewardedInterstitialFrequency,
                     int openAdFrequency, long dialogDurationMillis, long minDisplayMillis) {
        this.bannerAdUnitId = bannerAdUnitId;
        this.interstitialAdUnitId = interstitialAdUnitId;
        this.rewardedInterstitialAdUnitId = rewardedInterstitialAdUnitId;
        this.openAdUnitId = openAdUnitId;
        this.interstitialFrequency = interstitialFrequency;
        this.rewardedInterstitialFrequency = rewardedInterstitialFrequency;
        this.openAdFrequency = openAdFrequency;
        this.dialogDurationMillis = dialogDurationMillis;
        this.minDisplayMillis = minDisplayMillis;
    }
}
