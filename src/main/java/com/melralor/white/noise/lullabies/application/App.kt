package com.melralor.white.noise.lullabies.application

import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.util.Log
import app.billing.BillingInvitation
import app.lifecycle2.LifecycleTasks
import app.recommendation.more.MoreAppsManagerImpl
import app.recommendation.more.MoreAppsSource
import com.quanoria.android.apps.billing.invitation.lib.android.interstitial.InvitationInterstitialActivity
import com.quanoria.android.apps.lifecycle.manager.lib.android.LifecycleManagerImpl
import rate.RateDialogManagerImpl
import app.ads.AdapterStatusLogger
import app.ads.AdsContext
import app.ads.config.AdsConfig
import app.ads.config.AdsValues
import app.ads.config.ConfigStore
import app.ads.open.OpenAdController
import com.google.android.gms.ads.MobileAds
import billing.BillingSetup
import com.quanoria.android.apps.billing.lib.android.ui.BillingFragment

/** The app's Application: holds the app context and preferences, and starts the program's parts. */
class App : Application() {

    override fun onCreate() {
        super.onCreate()
        // Both fields are set before anything below runs; reading either earlier throws
        // UninitializedPropertyAccessException.
        appContext = this
        // A MODE_PRIVATE file named "preferences"; PurchasesResult's "warning" flag is written
        // here through App.getPreferences().
        preferences = getSharedPreferences("preferences", Context.MODE_PRIVATE)

        // Ads: the ads code's application, the ads config, and the Google Mobile Ads
        // stand-in. Banner, interstitial on every 3rd click (at least 60 s apart; every 9th in the
        // reduced-ads window), every 4th interstitial a rewarded interstitial, app-open ad on every
        // 2nd start (at least 5 min apart), loading dialog shown at least 1 s and timing out after
        // 10 s, rewarded content locked until a rewarded ad unlocks it.
        AdsContext.application = this
        // Assigned before MobileAds.initialize and any scheduling, so everything started below can
        // read it.
        ConfigStore.current = AdsConfig(
            AdsValues("banner", "interstitial", "rewarded-interstitial", "app-open", 3, 4, 2, 10_000L, 1_000L),
            true, 1.0, 3.0, 60_000L, true, 300_000L, true)
        // Initialization runs asynchronously; AdapterStatusLogger receives the adapters' status
        // when it completes.
        MobileAds.initialize(this, AdapterStatusLogger.INSTANCE)
        // The app-open task goes on the same shared manager as the tasks below, at default
        // priority.
        LifecycleTasks.LifecycleManagerProvider.INSTANCE.provide(this)
            .schedule(OpenAdController.sharedInstance, LifecycleTasks.TaskPriority.DefaultPriority.INSTANCE)

        // Billing (subscriptions): group 0 (premium, the subscriptions screen's default group) is sold
        // as three SKUs; their purchases are checked at each app open. The project holds no key, so the
        // key is empty and every purchase fails verification: the app stays unpaid. The client is made
        // once per process (a second Application, as in tests, keeps it).
        if (BillingSetup.client == null) {
            val premium = setOf("premium_month", "premium_half_year", "premium_year")
            // The trailing block is empty, so this app adds no reaction of its own to the group's
            // changes.
            BillingSetup.initialize(
                this,
                "",
                setOf(BillingSetup.PurchaseGroup(BillingFragment.DEFAULT_GROUP_ID, premium) {})
            )
        }

        // App-start tasks: ONE lifecycle manager (shared by every caller) runs the queued tasks, highest
        // priority first, each time the app comes to the foreground (ProcessLifecycleOwner ON_START).
        // The invitation (group 0, premium: the remove-ads dialog, else the invitation interstitial)
        // queues itself at 0.3, and accepting the dialog opens that group's plans in the interstitial;
        // the rate dialog and the "more apps" screen come after it, each behind its frequency cap.
        // The invitation is made once per process, like the billing client it asks.
        val lifecycleTasks = LifecycleTasks.LifecycleManagerProvider.INSTANCE.provide(this) as LifecycleManagerImpl
        // The splash finishes at once: it hosts no app-start tasks.
        lifecycleTasks.disabledActivityTypes.add(SplashActivity::class)
        // 0.2 above 0.1: the rate dialog is asked before the "more apps" screen, and both come
        // after the invitation's 0.3.
        lifecycleTasks.schedule(RateDialogManagerImpl(lifecycleTasks), LifecycleTasks.TaskPriority.IfNoMoreImportantPriority(0.2))
        // MoreAppsSource gets the same preferences and manager, and the server key defined below.
        lifecycleTasks.schedule(
            MoreAppsManagerImpl(MoreAppsSource(preferences, lifecycleTasks, MORE_APPS_API_KEY)),
            LifecycleTasks.TaskPriority.IfNoMoreImportantPriority(0.1)
        )
        // ::onInvitationAccepted is bound to this App, so accepting starts the interstitial from
        // the application context.
        if (BillingInvitation.instance == null) BillingInvitation.initialize(this, INVITATIONS, ::onInvitationAccepted)
    }

    /** The remove-ads dialog's accept: the group's plans, in the invitation interstitial. */
    fun onInvitationAccepted(groupId: Int) {
        // FLAG_ACTIVITY_NEW_TASK is required when starting an activity from an Application
        // context, which has no task of its own.
        startActivity(Intent(this, InvitationInterstitialActivity::class.java).putExtra("groupId", groupId).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    companion object {
        private const val TAG = "App"

        /** The invitation groups: group 0 (premium) with both the remove-ads dialog and the interstitial. */
        @JvmField
        val INVITATIONS = setOf(BillingInvitation.InvitationData(BillingFragment.DEFAULT_GROUP_ID, true, true, 0))

        /** The key the recommendations server knows this app by. */
        const val MORE_APPS_API_KEY = "white-noise-lullabies"

        @JvmStatic
        lateinit var appContext: Context
            private set

        @JvmStatic
        lateinit var preferences: SharedPreferences
            private set

        /** Logs a message, or a throwable with its stack trace. */
        @JvmStatic
        fun logDebug(message: Any?) {
            // A Throwable goes in as Log.d's third argument so its stack trace is logged; anything
            // else, null included, is logged as toString().
            if (message is Throwable) Log.d(TAG, message.message, message) else Log.d(TAG, message.toString())
        }
    }
}
