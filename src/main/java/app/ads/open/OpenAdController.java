/*
 * Runs as a queued lifecycle task that decides on each call whether an app-open ad is due and, if
 * one is loaded, shows it once the activity is resumed. run counts each call and checks the
 * configured frequency, the enable flag and the interval since the last show or dismissal. It then
 * either launches ShowOpenAdContinuation, starts a load, or ends at once through finish. One
 * OpenAdLoader per orientation shares a single full-screen callback, and currentController picks
 * between them from the landscape field last set by run. The stored completion, inProgress and the
 * shared AdsContext timestamp and flag tie run to that callback: the stored completion fires only
 * from finish, after dismissal, after a failed show, or after a decision not to show.
 */
package app.ads.open;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwnerKt;

import admodel.AdRequest;

import advert.AdvertViewer;

import analytics.Analytics;

import billing.BillingSetup;

import app.lifecycle2.LifecycleTasks;

import app.ads.AdsContext;
import app.ads.ImpressionCounter;
import app.ads.config.AdsConfig;
import app.ads.config.AdsValues;
import app.ads.config.ConfigStore;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.math.MathKt;

/**
 * OpenAdController decides when the AppOpen ad is due and displays it in the app.
 */
public final class OpenAdController implements LifecycleTasks.QueuedTask {

    public static final OpenAdController companion = null;

    /**
     * Single shared instance built when the class loads; its constructor creates both loaders.
     */
    public static final OpenAdController sharedInstance = new OpenAdController();

    /**
     * Set by run, then invoked and cleared by finish; after a show is launched it is held until
     * the ad is dismissed or fails to show.
     */
    public Function0<Unit> completion;
    /**
     * Orientation captured at the last run; the full-screen callbacks use it through
     * currentController, so reload and clear act on the loader picked then.
     */
    public boolean landscape;
    public boolean inProgress;

    /**
     * Counter under the key openKey; it goes up on each run past the subscription check and starts
     * over only when an ad becomes due.
     */
    public final ImpressionCounter openKeyStorage = new ImpressionCounter("openKey");

    public final OpenAdLoader portraitAd;
    public final OpenAdLoader landscapeAd;

    public OpenAdController() {
        // Callback shared by both loaders; each of its end paths calls finish so the held
        // completion runs.
        FullScreenContentCallback listener = new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                // Marks an ad as on screen; run treats a set flag as not due, so no second show
                // starts meanwhile.
                AdsContext.initialized = true;
                Analytics.Companion.tracker.logEvent(new AdRequest.OpenAdRequest(true).getTrackingId());
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                // The interval check in run counts from this moment, and the loader for the
                // current orientation starts a fresh load for the next open.
                AdsContext.timestamp = System.currentTimeMillis();
                AdsContext.initialized = false;
                OpenAdController.this.currentController().load();
                finish(null);
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                // A failed show discards the held ad through clear and passes the error to finish
                // for logging.
                OpenAdController.this.currentController().clear();
                finish(adError);
            }
        };

        // One logging callback for load results serves both loaders.
        LoadErrorLogger logErrorLogger = LoadErrorLogger.instance;
        Intrinsics.checkNotNullParameter(logErrorLogger, "adLoadCallback");
        // Both presenters use the same listener.
        portraitAd = new OpenAdLoader(listener, false, logErrorLogger);
        landscapeAd = new OpenAdLoader(listener, true, logErrorLogger);
    }

    @Override
    public int run(FragmentActivity activity, Function0<Unit> completion) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(completion, "completion");

        // A run while another is in progress ends only itself: the first run's completion and
        // inProgress stay until its ad is done.
        if (inProgress) {
            completion.invoke();
            return 0;
        }
        this.completion = completion;
        // An owner of the ads-free subscription gets no app-open ad: the next task runs.
        if (BillingSetup.isGroupEnabled(AdvertViewer.SUBSCRIPTION_GROUP)) {
            finish(null);
            return 0;
        }

        // Becomes true only when the count reaches the frequency, open ads are enabled, the
        // interval has passed and no ad is on screen.
        boolean shouldScheduleRetry = false;
        if (!inProgress) {
            int count = openKeyStorage.incrementCount(null);
            // Each config read throws IllegalArgumentException if no config is loaded, so
            // ConfigStore.current must be set before the first run.
            AdsConfig config = ConfigStore.current;
            if (config == null) {
                throw new IllegalArgumentException("Required value was null.".toString());
            }
            double v = ((AdsValues) config.values).openAdFrequency;
            double f = config.frequencyMultiplier();
            // The ad becomes due once the counted opens reach the configured frequency times the
            // multiplier as rounded by roundToInt; with a frequency of 3 and a multiplier of 1, the
            // third open qualifies.
            int openKeyRequested = count >= MathKt.roundToInt(v * f) ? 1 : 0;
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
                    // Example: with an interval of 60000 and a last timestamp of 1000, a run at
                    // 62000 is due (61000 < 62000) and a run at 61000 is not; a set
                    // AdsContext.initialized blocks it either way.
                    shouldScheduleRetry = config3.openAdInterval() + AdsContext.timestamp < System.currentTimeMillis() && !AdsContext.initialized;
                }
            }
            // 2 is Configuration.ORIENTATION_LANDSCAPE; any other value selects the portrait
            // loader.
            landscape = activity.getResources().getConfiguration().orientation == 2;
            inProgress = true;
            if (shouldScheduleRetry) {
                // The count starts over whenever an ad is due, whether or not one is loaded to
                // show.
                openKeyStorage.resetCount(null);
            }

            if (currentController().isLoaded()) {
                if (shouldScheduleRetry) {
                    // Stamping the time before the show starts makes later runs wait a full
                    // interval even while this show is still pending.
                    AdsContext.timestamp = System.currentTimeMillis();
                    // The show waits until the activity is resumed; completion stays held, and the
                    // callback's finish releases it.
                    LifecycleOwnerKt.getLifecycleScope(activity).launchWhenResumed(new ShowOpenAdContinuation(this, activity, null));
                }
            } else {
                // An absent or expired ad starts a new load; this run shows nothing.
                currentController().load();
                if (shouldScheduleRetry) {
                    Application application = AdsContext.application;
                    if (application == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("application");
                        throw null;
                    }

                    // When an ad was due but not loaded, true is stored under
                    // showInterstitialOnNextClick and apply writes it asynchronously; the task
                    // then ends with 0.
                    android.content.SharedPreferences prefs = application.getSharedPreferences("ADS_PREFERENCES847", Context.MODE_PRIVATE);
                    Intrinsics.checkNotNullExpressionValue(prefs, "application.getSharedPre…7\", Context.MODE_PRIVATE)");
                    SharedPreferences.Editor editor = prefs.edit();
                    Intrinsics.checkNotNullExpressionValue(editor, "editor");
                    editor.putBoolean("showInterstitialOnNextClick", true);
                    editor.apply();

                    finish(null);
                    return 0;
                }
            }
            if (!shouldScheduleRetry) {
                finish(null);
            }
            return shouldScheduleRetry ? 1 : 0;
        }
        finish(null);
        return 0;
    }

    /**
     * Picks the loader that matches the orientation from the last run.
     */
    public final OpenAdLoader currentController() {
        return landscape ? landscapeAd : portraitAd;
    }

    /**
     * Logs the error or null, runs the stored completion if one is set, and clears both fields so
     * the next run can start.
     */
    public final void finish(AdError error) {
        Log.d("halo_ads_lib", TextUtils.join(", ", new Object[]{"OpenAd finish, AdError", error == null ? null : error.toString()}));
        Function0<Unit> completion = this.completion;
        if (completion != null) {
            completion.invoke();
        }
        this.completion = null;
        this.inProgress = false;
    }

    /**
     * Load callback for both loaders; it only logs the value it is given.
     */
    public static final class LoadErrorLogger extends Lambda implements Function1 {
        public static final LoadErrorLogger instance = new LoadErrorLogger();

        public LoadErrorLogger() {
            super(1);
        }

        @Override
        public Object invoke(Object adError) {
            Log.d("halo_ads_lib", TextUtils.join(", ", new Object[]{"finished loading open ad with error", adError}));
            return Unit.INSTANCE;
        }
    }
}
