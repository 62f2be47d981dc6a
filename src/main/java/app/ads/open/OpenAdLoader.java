package app.ads.open;

import android.app.Application;

import androidx.fragment.app.FragmentActivity;

import app.ads.AdsContext;
import app.ads.config.AdsConfig;
import app.ads.config.AdsValues;
import app.ads.config.ConfigStore;
import app.ads.model.LoadResult;
import app.ads.presenter.AdPresenter;

import app.util.g_2;

import playcore.t_2;

import ads.j_2;

import m8.k_2;

import v8.l_2;

/**
 * Loads and shows the AppOpen ad; a loaded ad stays usable for four hours.
 */
public final class OpenAdLoader extends AdPresenter {
    public final boolean landscape;
    /**
     * 14400000 ms is 4 h (4 * 60 * 60 * 1000); isValid adds it to loadTime to get the moment a
     * loaded ad stops being usable.
     */
    public final long expiryMillis = 14400000;
    public final LoadCallback loadCallback;

    public OpenAdLoader(j_2 fullScreenContentCallback, boolean landscape, l_2<? super m3.a_2, k_2> adLoadCallback) {
        super(fullScreenContentCallback, adLoadCallback);
        this.landscape = landscape;
        loadCallback = new LoadCallback();
    }

    @Override
    public void load() {
        try {
            Application application = AdsContext.application;
            if (application == null) {
                t_2.q("application");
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
            // 2 and 1 match the values of Configuration.orientation for landscape and portrait, so
            // the requested ad fits the screen it will be shown on.
            int orientation = landscape ? 2 : 1;
            o3.a_2.a(application, id, new m3.e_2(new m3.e_2.a_2()), orientation, loadCallback);
        } catch (Throwable th) {
            g_2.d(th);
        }
    }

    private final class LoadCallback extends o3.a_2.a_3 {
        @Override
        public void b(Object ad) {
            o3.a_2 appOpenAd = (o3.a_2) ad;
            handleLoadResult(new LoadResult.Success<>(appOpenAd));
        }

        @Override
        public void a(m3.k_2 loadAdError) {
            handleLoadResult(new LoadResult.Failure<>(loadAdError));
        }
    }

    @Override
    public boolean isValid() {
        // Example: loaded at 1,000,000 ms, the ad stays valid until the clock passes 15,400,000
        // ms.
        return super.isValid() && expiryMillis + loadTime > System.currentTimeMillis();
    }

    @Override
    public void setFullScreenCallback(Object obj, j_2 callback) {
        o3.a_2 ad = (o3.a_2) obj;
        t_2.l(ad, "ad");
        t_2.l(callback, "fullScreenContentCallback");
        ad.b(callback);
    }

    @Override
    public void show(Object obj, FragmentActivity activity) {
        o3.a_2 ad = (o3.a_2) obj;
        ad.c(activity);
    }
}
