package app.ads.config;

/** Holds the ads config that the App sets at start. */
public final class ConfigStore {
    /**
     * Null until the App sets it, so readers must allow for null.
     */
    public static AdsConfig current;
}
