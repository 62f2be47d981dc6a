package app.ads.open;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import app.ads.AdCounter;
import app.ads.AdsContext;
import app.ads.ImpressionCounter;
import app.ads.config.AdsConfig;
import app.ads.config.AdsValues;
import app.ads.config.ConfigStore;
import app.ads.events.EventBus;
import app.ads.live.LiveAdPresenter;
import app.ads.mock.MockOpenAdLoader;
import app.ads.model.AdSource;
import app.ads.presenter.AdPresenter;
import app.lifecycle2.LifecycleTasks;

import oblanex.z0_2;

import playcore.t_2;

import ads.j_2;

import m8.k_2;

import v8.l_2;

import w8.i_2;

/**
 * OpenAdController decides when the AppOpen ad is due and displays it in the app.
 */
public final class OpenAdController implements ConnectionProvider, LifecycleTasks.QueuedTask {

    public static final OpenAdController companion = null;

    public static final ConnectionProvider sharedInstance = new OpenAdController();

    public v8.a_2<k_2> completion;
    public boolean landscape;
    public boolean inProgress;

    public final AdCounter openKeyStorage = new ImpressionCounter("openKey");

    public final AdPresenter portraitAd;
    public final AdPresenter landscapeAd;

    public OpenAdController() {
        j_2 listener = new j_2() {
            @Override
            public void c() {
                AdsContext.initialized = true;
                int i = EventBus.initState;
                EventBus.Holder.instance.post(new AdSource.Standard(true).toEvent());
            }

            @Override
            public void a() {
                AdsContext.timestamp = System.currentTimeMillis();
                AdsContext.initialized = false;
                // On dismissal the timestamp restarts the interval and a new ad is loaded at once,
                // so a fresh one is ready for the next open.
                OpenAdController.this.currentController().reload();
                finish(null);
            }

            @Override
            public void b(m3.a_2 adError) {
                // A failed show drops the presenter's ad before finishing, so no broken ad is
                // shown twice.
                OpenAdController.this.currentController().clear();
                finish(adError);
            }
        };

        LoadErrorLogger logErrorLogger = LoadErrorLogger.instance;
        t_2.l(logErrorLogger, "adLoadCallback");
        AdSource.Standard portraitConfig = new AdSource.Standard(false);
        // Both presenters use the same listener; the concrete type depends on the AdSource
        // subtype, and a Standard source gives an OpenAdLoader.
        portraitAd =
                (Object) portraitConfig instanceof AdSource.Live
                        ? new LiveAdPresenter(listener, logErrorLogger, ((AdSource.Live) (Object) portraitConfig).settings)
                        : (Object) portraitConfig instanceof AdSource.Mock ? new MockOpenAdLoader(listener, logErrorLogger)
                        : new OpenAdLoader(listener, portraitConfig.landscape, logErrorLogger);
        AdSource.Standard landscapeConfig = new AdSource.Standard(true);
        landscapeAd =
                (Object) landscapeConfig instanceof AdSource.Live
                        ? new LiveAdPresenter(listener, logErrorLogger, ((AdSource.Live) (Object) landscapeConfig).settings)
                        : (Object) landscapeConfig instanceof AdSource.Mock ? new MockOpenAdLoader(listener, logErrorLogger)
                        : new OpenAdLoader(listener, landscapeConfig.landscape, logErrorLogger);
    }

    @Override
    public int run(FragmentActivity activity, v8.a_2<k_2> completion) {
        t_2.l(activity, "activity");
        t_2.l(completion, "completion");

        this.completion = completion;

        boolean shouldScheduleRetry = false;
        // While a run is in progress, later calls only finish at once, so a second show never
        // starts over the first.
        if (!inProgress) {
            int count = ((ImpressionCounter) openKeyStorage).incrementCount(null);
            AdsConfig config = ConfigStore.current;
            if (config == null) {
                throw new IllegalArgumentException("Required value was null.".toString());
            }
            double v = ((AdsValues) config.values).openAdFrequency;
            double f = config.frequencyMultiplier();
            Double.isNaN(v);
            Double.isNaN(v);
            Double.isNaN(v);
            // The ad becomes due once the counted opens reach the configured frequency times the
            // multiplier as rounded by c.a_2.f; with a frequency of 3 and a multiplier of 1, the
            // third open qualifies.
            int openKeyRequested = count >= c.a_2.f(v * f) ? 1 : 0;
            if (openKeyRequested != 0) {
                AdsConfig config2 = ConfigStore.current;
                if (config2 == null) {
                    throw new IllegalArgumentException("Required value was null.".toString());
                }
                if (config2.isOpenAdEnabled()) {
                    AdsConfig config3 = ConfigStore.current;
                    if (config3 == null) {
                        throw new IllegalArgumentException("Required value was null.".toString());
                    }
                    // A show also needs the configured interval to have passed since
                    // AdsContext.timestamp and no ad to be on screen, since initialized stays true
                    // from display until dismissal.
                    shouldScheduleRetry = config3.openAdInterval() + AdsContext.timestamp < System.currentTimeMillis() && !AdsContext.initialized;
                }
            }
            // The orientation is read before currentController is used, so the presenter matching
            // the current screen is the one checked, reloaded or shown.
            landscape = activity.getResources().getConfiguration().orientation == 2;
            inProgress = true;
            if (shouldScheduleRetry) {
                ((ImpressionCounter) openKeyStorage).resetCount(null);
            }

            // When the ad is due and loaded, the timestamp is set before showing, so a quick
            // second run cannot pass the interval check. Completion is left to the full-screen
            // callback, which calls finish.
            if (currentController().isValid()) {
                if (shouldScheduleRetry) {
                    AdsContext.timestamp = System.currentTimeMillis();
                    z0_2.i(activity).j(new ShowOpenAdContinuation(this, activity, null));
                }
            } else {
                // When the ad is due but not ready, a reload starts and a flag is stored so the
                // next click can show an interstitial in its place; this run then ends.
                currentController().reload();
                if (shouldScheduleRetry) {
                    Application application = AdsContext.application;
                    if (application == null) {
                        t_2.q("application");
                        throw null;
                    }

                    android.content.SharedPreferences prefs = application.getSharedPreferences("ADS_PREFERENCES847", Context.MODE_PRIVATE);
                    t_2.k(prefs, "application.getSharedPre…7\", Context.MODE_PRIVATE)");
                    SharedPreferences.Editor editor = prefs.edit();
                    t_2.k(editor, "editor");
                    editor.putBoolean("showInterstitialOnNextClick", true);
                    editor.apply();

                    finish(null);
                    return 0;
                }
            }
            if (!shouldScheduleRetry) {
                finish(null);
            }
            // Returns 1 only when a show was launched and completion is still pending. In every
            // other path finish has already run and 0 is returned.
            return shouldScheduleRetry ? 1 : 0;
        }
        finish(null);
        return 0;
    }

    public final AdPresenter currentController() {
        return landscape ? landscapeAd : portraitAd;
    }

    public final void finish(m3.a_2 error) {
        Log.d("halo_ads_lib", n8.b_2.c(new Object[]{"OpenAd finish, AdError", error == null ? null : error.toString()}, ", ", null, null, 0, null, null, 62));
        v8.a_2<k_2> completion = this.completion;
        if (completion != null) {
            completion.invoke();
        }
        // The completion is cleared and inProgress reset after invoking it, so each run's
        // completion fires at most once, even if finish is reached again.
        this.completion = null;
        this.inProgress = false;
    }

    public static final class LoadErrorLogger extends i_2 implements l_2 {
        public static final LoadErrorLogger instance = new LoadErrorLogger();

        public LoadErrorLogger() {
            super(1);
        }

        @Override
        public Object h(Object adError) {
            Log.d("halo_ads_lib", n8.b_2.c(new Object[]{"finished loading open ad with error", (m3.a_2) adError}, ", ", null, null, 0, null, null, 62));
            return k_2.a;
        }
    }
}
