/*
 * Holds one app-open ad for a fixed orientation by supplying AdHolder's doLoad, onAdReceived and
 * showAd and by feeding load outcomes to onLoadResult. doLoad requests an ad with the config's
 * unit id, and LoadCallback turns the SDK's success or failure into a LoadResult. isLoaded adds an
 * age limit on top of the holder's own check, so a stale ad counts as not loaded and the
 * controller loads a new one.
 */
package app.ads.open;

import android.app.Application;

import androidx.fragment.app.FragmentActivity;

import admodel.LoadResult;

import app.ads.AdsContext;
import app.ads.config.AdsConfig;
import app.ads.config.AdsValues;
import app.ads.config.ConfigStore;
import app.ads3.AdHolder;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Loads and shows the AppOpen ad; a loaded ad stays usable for four hours.
 */
public final class OpenAdLoader extends AdHolder<AppOpenAd> {
    /**
     * Chooses the orientation sent with each load request.
     */
    public final boolean landscape;
    /**
     * 14400000 ms is 4 h (4 * 60 * 60 * 1000); isLoaded adds it to lastLoadTime to get the moment a
     * loaded ad stops being usable.
     */
    public final long expiryMillis = 14400000;
    /**
     * One callback instance is reused for every load made by this loader.
     */
    public final LoadCallback loadCallback;

    public OpenAdLoader(FullScreenContentCallback fullScreenContentCallback, boolean landscape, Function1<? super AdError, Unit> adLoadCallback) {
        super(fullScreenContentCallback, adLoadCallback);
        this.landscape = landscape;
        loadCallback = new LoadCallback();
    }

    @Override
    public void doLoad() {
        try {
            Application application = AdsContext.application;
            if (application == null) {
                Intrinsics.throwUninitializedPropertyAccessException("application");
                throw null;
            }
            AdsConfig config = ConfigStore.current;
            if (config == null) {
                throw new IllegalArgumentException("Required value was null.".toString());
            }
            String id = ((AdsValues) config.values).openAdUnitId;
            if (id == null) {
                throw new IllegalArgumentException("Required value was null.".toString());
            }
            // 2 and 1 are the SDK's landscape and portrait app-open orientation values, matching
            // the flag.
            int orientation = landscape ? 2 : 1;
            AppOpenAd.load(application, id, new AdRequest(new AdRequest.Builder()), orientation, loadCallback);
        } catch (Throwable th) {
            ResultKt.createFailure(th);
        }
    }

    /**
     * Maps the SDK outcome to a LoadResult and hands it to the holder's onLoadResult.
     */
    private final class LoadCallback extends AppOpenAd.AppOpenAdLoadCallback {
        @Override
        public void onAdLoaded(AppOpenAd appOpenAd) {
            onLoadResult(new LoadResult.Success<>(appOpenAd));
        }

        @Override
        public void onAdFailedToLoad(LoadAdError loadAdError) {
            onLoadResult(new LoadResult.Failure<>(loadAdError));
        }
    }

    @Override
    public boolean isLoaded() {
        // Example: an ad loaded at time 0 still counts at 3 h but not at 4 h, since 14400000 + 0
        // must exceed the current time.
        return super.isLoaded() && expiryMillis + lastLoadTime > System.currentTimeMillis();
    }

    @Override
    public void onAdReceived(AppOpenAd ad, FullScreenContentCallback callback) {
        Intrinsics.checkNotNullParameter(ad, "ad");
        Intrinsics.checkNotNullParameter(callback, "fullScreenContentCallback");
        // Attaches the controller's shared callback so show, dismiss and failure events reach it.
        ad.setFullScreenContentCallback(callback);
    }

    @Override
    public void showAd(AppOpenAd ad, FragmentActivity activity) {
        ad.show(activity);
    }
}
