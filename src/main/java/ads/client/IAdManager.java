/*
 * Binder interface for controlling one remote ad instance. It covers listener setters, size and
 * video options, the load, pause, resume and destroy calls, and accessors for the video controller
 * and the wrapped view object.
 */
package ads.client;

import android.os.IInterface;

import wrapper.IObjectWrapper;

public interface IAdManager extends IInterface {
    void setAdListener(IAdClickListener iAdClickListener);

    void setVideoListener(IVideoListener iVideoListener);

    void setPaidEventListener(IPaidEventListener iPaidEventListener);

    IObjectWrapper getWrapper();

    void destroy();

    void setAdMetadataListener(IAdMetadataListener iAdMetadataListener);

    void setPaused(boolean z);

    void setAdSettings(IAdSettings adSettings);

    String getMediationAdapterClassName();

    boolean isLoading(AdRequestInfo adInfo);

    void loadAd(AdRequestInfo adInfo, IAdRequestCallback iAdRequestCallback);

    IAdClickListener getAdListener();

    void resumeAd();

    void setVideoOptions(VideoOptionsParcel videoOptionsParcel);

    void setAdSize(AdSizeParcel adSizeParcel);

    IVideoController getVideoController();

    void setAppEventListener(IAppEventListener iAppEventListener);

    void pauseAd();

    void bindView(IObjectWrapper iObjectWrapper);

    void setImmersiveMode(boolean z);

    IVideoControllerWrapper getVideoControllerWrapper();

    /**
     * Takes a VersionParcel, which carries a single int.
     */
    void setAdSizeOption(VersionParcel versionParcel);
}
