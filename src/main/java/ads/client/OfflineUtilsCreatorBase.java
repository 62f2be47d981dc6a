/*
 * Abstract local stub for IOfflineUtilsCreator that passes null to RemoteStub. DEFAULT_VALUE is
 * set to 0 in a static block.
 */
package ads.client;

public abstract class OfflineUtilsCreatorBase extends RemoteStub implements IOfflineUtilsCreator {
    public static final int DEFAULT_VALUE;

    protected OfflineUtilsCreatorBase() {
        super(null);
    }

    static {
        DEFAULT_VALUE = 0;
    }
}
