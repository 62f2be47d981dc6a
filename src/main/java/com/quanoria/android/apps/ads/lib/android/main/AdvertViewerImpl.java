/*
 * Ties a banner, interstitial and rewarded ads, and a rewarded dialog, to one activity's
 * lifecycle. The constructor sets up three lazy helpers: a rewarded-ad controller, an interstitial
 * manager that is given that controller, and a dialog manager that is given the interstitial
 * manager, so first use of any of them builds what it depends on. onCreate builds and attaches the
 * banner and preloads ads when shouldLoadAds allows, then routes the rewarded dialog's fragment
 * result and two event-bus events into the dialog and reward managers. onResume and onPause
 * forward to the banner, and onDestroy also drops this viewer from the shared registry and
 * unregisters it.
 */
package com.quanoria.android.apps.ads.lib.android.main;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import advert.AdvertViewer;

import events.EventBus;

import app.ads.RemoveViewerPredicate;
import app.ads.RewardedLockManager;
import app.ads.ViewerRegistry;
import app.ads.WeakViewerRegistry;
import app.ads.config.AdsConfig;
import app.ads.config.ConfigStore;
import app.ads.dialog.BooleanResultListener;
import app.ads.interstitial.AdController;
import app.ads.interstitial.InterstitialManager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import rewardedads.RewardedAdController;

import viewer.AdLayoutListener;
import viewer.AdvertConfig;

import dialog.DialogManagerImpl;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import banner.AdViewWrapperImpl;

import billing.BillingSetup;

public final class AdvertViewerImpl extends AdvertViewer implements DefaultLifecycleObserver {
    /**
     * Lazy interstitial loader; building it also builds the rewarded controller, which is passed
     * into it.
     */
    public final Lazy adLoader$delegate;
    /**
     * Banner wrapper, null until onCreate makes one and left null when there is no container id or
     * ads are off, which is why every lifecycle callback checks it first.
     */
    public AdViewWrapperImpl adView;
    public final FragmentActivity activity;
    public final AdvertConfig config;
    /**
     * Lazy dialog manager, built with the activity and the interstitial loader, so its first use
     * also builds both ad controllers.
     */
    public final Lazy dialogManager$delegate;
    public final Lazy rewardManager$delegate;

    public AdvertViewerImpl(FragmentActivity fragmentActivity, AdvertConfig advertConfig) {
        this.activity = fragmentActivity;
        this.config = advertConfig;
        final class AdLoaderFactory extends Lambda implements Function0 {
            public AdLoaderFactory() {
                super(0);
            }

            @Override
            public Object invoke() {
                // Reads rewardManager$delegate, which is assigned after this field; this works
                // because lazy runs the lambda only on the first getValue, and the constructor
                // never calls it.
                return new InterstitialManager(AdvertViewerImpl.this.activity,
                        (RewardedAdController) AdvertViewerImpl.this.rewardManager$delegate.getValue());
            }
        }
        this.adLoader$delegate = LazyKt.lazy(new AdLoaderFactory());
        final class RewardManagerFactory extends Lambda implements Function0 {
            public RewardManagerFactory() {
                super(0);
            }

            @Override
            public Object invoke() {
                return new RewardedAdController(AdvertViewerImpl.this.activity);
            }
        }
        this.rewardManager$delegate = LazyKt.lazy(new RewardManagerFactory());
        final class DialogManagerFactory extends Lambda implements Function0 {
            public DialogManagerFactory() {
                super(0);
            }

            @Override
            public Object invoke() {
                return new DialogManagerImpl(AdvertViewerImpl.this.activity, AdvertViewerImpl.this.getAdLoader());
            }
        }
        this.dialogManager$delegate = LazyKt.lazy(new DialogManagerFactory());
        // Registered last because addObserver can deliver the events the activity has already
        // passed at once, and those callbacks need all three delegates assigned.
        fragmentActivity.getLifecycle().addObserver(this);
    }

    @Override
    public void onResume(LifecycleOwner lifecycleOwner) {
        Intrinsics.checkNotNullParameter(lifecycleOwner, "owner");
        AdViewWrapperImpl adViewWrapper = this.adView;
        if (adViewWrapper != null) {
            AdViewWrapperImpl adViewWrapperImpl = adViewWrapper;
            // reloadOnResume asks for a fresh ad request before the banner resumes; the banner is
            // resumed either way.
            if (adViewWrapperImpl.reloadOnResume) {
                AdView bannerView = adViewWrapperImpl.adView;
                if (bannerView != null) {
                    bannerView.loadAd(new AdRequest.Builder().build());
                }
            }
            AdView bannerView = adViewWrapperImpl.adView;
            if (bannerView != null) {
                bannerView.resume();
            }
        }
    }

    @Override
    public void onDestroy(LifecycleOwner lifecycleOwner) {
        Intrinsics.checkNotNullParameter(lifecycleOwner, "owner");
        AdViewWrapperImpl adViewWrapper = this.adView;
        if (adViewWrapper != null) {
            adViewWrapper.destroy();
        }
        // The registry comes from a shared holder and is cast to its weak form; the predicate
        // built from this viewer decides which entries are removed.
        WeakViewerRegistry registry = (WeakViewerRegistry) ViewerRegistry.Holder.registry;
        CollectionsKt.removeAll(registry.viewers, new RemoveViewerPredicate(this));
        String str = "halo_ads_lib";
        String str2 = "Number of ad instances is ";
        int size = registry.getActiveViewers().size();
        // Logs how many viewers are still active after the removal.
        Log.d(str, TextUtils.join(", ", new Object[]{Intrinsics.stringPlus(str2, Integer.valueOf(size))}));
        // Unregistering stops the activity's lifecycle from keeping a reference to this viewer.
        this.activity.getLifecycle().removeObserver(this);
    }

    @Override
    public void onCreate(LifecycleOwner lifecycleOwner) {
        Intrinsics.checkNotNullParameter(lifecycleOwner, "owner");
        // With ads off (by the config or an owned subscription) no banner is made and nothing is
        // preloaded.
        boolean adsOn = shouldLoadAds();
        Integer num = this.config.containerId;
        if (num != null && adsOn) {
            // The container must be a RelativeLayout: a missing view fails the not-null check, and
            // a view of another type makes the cast throw.
            View findViewById = this.activity.findViewById(num.intValue());
            Intrinsics.checkNotNullExpressionValue(findViewById, "activity.findViewById(it)");
            RelativeLayout relativeLayout = (RelativeLayout) findViewById;
            AdViewWrapperImpl adViewWrapperImpl = new AdViewWrapperImpl(this.activity, this.config.adUnitId);
            // Attaches at once only if the container is laid out with no layout pending; otherwise
            // attaching is left to a layout-change listener on the container.
            if (ViewCompat.isLaidOut(relativeLayout) && !relativeLayout.isLayoutRequested()) {
                adViewWrapperImpl.attachTo(relativeLayout);
            } else {
                relativeLayout.addOnLayoutChangeListener(new AdLayoutListener(adViewWrapperImpl, relativeLayout));
            }
            this.adView = adViewWrapperImpl;
        }
        if (adsOn) {
            getAdLoader().preloadAd();
            ((RewardedAdController) this.rewardManager$delegate.getValue()).preloadAd();
        }
        // The dialog follows the config alone, so it is shown even when ads are off.
        if (this.config.showDialog) {
            getDialogManager().show();
        }
        FragmentActivity fragmentActivity = this.activity;
        final class RewardedDialogResultHandler extends Lambda implements Function1 {
            public RewardedDialogResultHandler() {
                super(1);
            }

            @Override
            public Object invoke(Object o) {
                boolean booleanValue = (Boolean) o;
                AdvertViewerImpl.this.getDialogManager().onRewardedDialogResult(booleanValue);
                return Unit.INSTANCE;
            }
        }
        RewardedDialogResultHandler resultHandler = new RewardedDialogResultHandler();
        Intrinsics.checkNotNullParameter(fragmentActivity, "activity");
        Intrinsics.checkNotNullParameter(resultHandler, "result");
        // Results posted under the key RewardedDialog reach the dialog manager as a boolean; the
        // activity, passed as lifecycle owner, bounds how long the listener lives.
        fragmentActivity.getSupportFragmentManager().setFragmentResultListener("RewardedDialog", fragmentActivity, new BooleanResultListener(resultHandler, 0));
        final class RewardedSuccessHandler extends Lambda implements Function0 {
            public RewardedSuccessHandler() {
                super(0);
            }

            @Override
            public Object invoke() {
                AdvertViewerImpl.this.getDialogManager().onRewardedSuccess();
                return Unit.INSTANCE;
            }
        }
        // Subscriptions are tied to the activity; a rewardedSuccess event notifies the dialog
        // manager, and rewardedInterstitialSuccess finishes the rewarded controller.
        EventBus.Companion.subscribe(this.activity, "rewardedSuccess", new RewardedSuccessHandler());
        final class RewardedInterstitialSuccessHandler extends Lambda implements Function0 {
            public RewardedInterstitialSuccessHandler() {
                super(0);
            }

            @Override
            public Object invoke() {
                ((RewardedAdController) AdvertViewerImpl.this.rewardManager$delegate.getValue()).finish();
                return Unit.INSTANCE;
            }
        }
        EventBus.Companion.subscribe(this.activity, "rewardedInterstitialSuccess", new RewardedInterstitialSuccessHandler());
    }

    @Override
    public void onPause(LifecycleOwner lifecycleOwner) {
        Intrinsics.checkNotNullParameter(lifecycleOwner, "owner");
        AdViewWrapperImpl adViewWrapper = this.adView;
        if (adViewWrapper != null) {
            AdView bannerView = adViewWrapper.adView;
            if (bannerView != null) {
                bannerView.pause();
            }
        }
    }

    @Override
    public void onStop(LifecycleOwner lifecycleOwner) {
        DefaultLifecycleObserver.super.onStop(lifecycleOwner);
    }

    @Override
    public void onStart(LifecycleOwner lifecycleOwner) {
        DefaultLifecycleObserver.super.onStart(lifecycleOwner);
    }

    /**
     * The first call builds the interstitial manager and, through it, the rewarded controller.
     */
    public final AdController getAdLoader() {
        return (AdController) this.adLoader$delegate.getValue();
    }

    public final DialogManagerImpl getDialogManager() {
        return (DialogManagerImpl) this.dialogManager$delegate.getValue();
    }

    /** Ads are on when the config has them on and the user owns no subscription. */
    @Override
    public boolean shouldLoadAds() {
        AdsConfig config = ConfigStore.current;
        // A null current config counts as ads off.
        return config != null && config.isAdsEnabled() && !BillingSetup.isGroupEnabled(AdvertViewer.SUBSCRIPTION_GROUP);
    }

    /** Runs the interstitial rules; onAdLoad runs when they end, with an ad or without. */
    @Override
    public void showAdvert(Function0<Unit> onAdLoad) {
        // A null callback is replaced with a no-op so both branches can call it.
        Function0<Unit> onDismiss = onAdLoad != null ? onAdLoad : () -> Unit.INSTANCE;
        if (shouldLoadAds()) {
            // Both leading arguments are passed as null; onDismiss goes to the loader, which
            // decides when to run it.
            getAdLoader().showAdIfEligible(null, null, onDismiss);
        } else {
            onDismiss.invoke();
        }
    }

    /** Whether the rewarded content is locked; while it is, the rewarded dialog is offered. */
    @Override
    public Object isLocked(Continuation<? super Boolean> continuation) {
        // A new RewardedLockManager is built on each call, and the Boolean is returned directly,
        // so the call never suspends on the continuation.
        boolean locked = new RewardedLockManager(0).isRewardLocked(null);
        if (locked) {
            getDialogManager().show();
        }
        return locked;
    }
}
