/*
 * App-open counterpart of AdRequestTask with the same three steps: asking the remote client for an
 * app-open ad, asking the local factory with format code 4, or logging "app_open" and returning an
 * empty result.
 */
package ads.client;

import android.content.Context;
import wrapper.ObjectWrapper;

public final class AppOpenAdRequestTask extends AdTask {
    public final AdManager adManager;
    public final IAdClickListener adRequest;
    public final String adUnitId;
    public final AdRequestParcel adSize;
    public final Context context;

    public AppOpenAdRequestTask(AdManager adManager2, Context context2, IAdClickListener iAdClickListener, String str, AdRequestParcel adRequestParcel) {
        super();
        this.adManager = adManager2;
        this.context = context2;
        this.adRequest = iAdClickListener;
        this.adUnitId = str;
        this.adSize = adRequestParcel;
    }

    @Override
    public final Object requestAd(AdServiceClient adServiceClient) {
        Context context2 = this.context;
        // The context is wrapped in an ObjectWrapper for the client interface, with the same
        // trailing constant the banner and interstitial requests pass.
        return adServiceClient.newAppOpenAd(new ObjectWrapper<>(context2), this.adRequest, this.adUnitId, this.adSize, 212910000);
    }

    @Override
    public final Object createAd() {
        return ((AdFactory) this.adManager.factory).create(this.context, this.adRequest, this.adUnitId, this.adSize, 4);
    }

    @Override
    public final Object prepareAd() {
        AdManager.logAdFormat(this.context, "app_open");
        return new AdResult();
    }
}
