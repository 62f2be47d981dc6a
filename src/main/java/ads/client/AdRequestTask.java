/*
 * Describes one banner or interstitial ad request as three alternative steps: asking a remote ad
 * service client, asking the local ad factory, or logging the format and returning an empty
 * result. The kind field picks the format in each step: 0 means banner and any other value means
 * interstitial.
 */
package ads.client;

import android.content.Context;
import wrapper.ObjectWrapper;

public final class AdRequestTask extends AdTask {
    public final AdManager adManager;
    public final IAdClickListener adRequest;
    public final String adUnitId;
    public final Context context;
    public final AdRequestParcel adSize;
    public final int kind;

    public AdRequestTask(AdManager adManager2, Context context2, IAdClickListener iAdClickListener, String str, AdRequestParcel adRequestParcel, int i) {
        super();
        this.kind = i;
        switch (i) {
            case 1:
                this.adManager = adManager2;
                this.context = context2;
                this.adRequest = iAdClickListener;
                this.adUnitId = str;
                this.adSize = adRequestParcel;
                return;
            default:
                this.adManager = adManager2;
                this.context = context2;
                this.adRequest = iAdClickListener;
                this.adUnitId = str;
                this.adSize = adRequestParcel;
                return;
        }
    }

    @Override
    public final Object requestAd(AdServiceClient adServiceClient) {
        // Example: kind 1 calls newInterstitialAd here, creates with code 2 below and logs
        // "interstitial"; kind 0 gives newBannerAd, code 1 and "banner".
        switch (this.kind) {
            case 0:
                Context context2 = this.context;
                // The context is wrapped in an ObjectWrapper to pass through the client interface;
                // the trailing constant is the same for both formats.
                return adServiceClient.newBannerAd(new ObjectWrapper<>(context2), this.adRequest, this.adUnitId, this.adSize, 212910000);
            default:
                Context context3 = this.context;
                return adServiceClient.newInterstitialAd(new ObjectWrapper<>(context3), this.adRequest, this.adUnitId, this.adSize, 212910000);
        }
    }

    @Override
    public final Object createAd() {
        switch (this.kind) {
            case 0:
                // The last argument is the format code handed to the factory: 1 for banner, 2 for
                // interstitial, and 4 in the app-open task.
                return ((AdFactory) this.adManager.factory).create(this.context, this.adRequest, this.adUnitId, this.adSize, 1);
            default:
                return ((AdFactory) this.adManager.factory).create(this.context, this.adRequest, this.adUnitId, this.adSize, 2);
        }
    }

    @Override
    public final Object prepareAd() {
        switch (this.kind) {
            case 0:
                AdManager.logAdFormat(this.context, "banner");
                return new AdResult();
            default:
                AdManager.logAdFormat(this.context, "interstitial");
                return new AdResult();
        }
    }
}
