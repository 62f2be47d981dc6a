package viewer;

/** Where an AdvertViewer puts its banner (no banner when containerId is null) and whether it offers the rewarded dialog. */
public final class AdvertConfig {
    /**
     * Boxed, so null can mean no container.
     */
    public final Integer containerId;
    public final String adUnitId;
    public final boolean showDialog;

    public AdvertConfig(Integer containerId, String adUnitId, boolean showDialog) {
        this.containerId = containerId;
        this.adUnitId = adUnitId;
        this.showDialog = showDialog;
    }
}
