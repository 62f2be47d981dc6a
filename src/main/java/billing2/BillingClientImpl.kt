/*
 * Tracks subscription purchases for a fixed set of items and caches each SKU's owned flag in
 * private shared preferences. checkPurchases is handed to the helper as a callback and is also run
 * by a lifecycle task. It acknowledges purchases, brings the cache in line with them, and notifies
 * listeners and changed items. getProducts lists SKU details for one group, pairs each with its
 * purchase, and sorts them by subscription length.
 */
package billing2

import android.app.Application
import android.content.Context
import androidx.core.content.edit
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import analytics.Analytics
import app.lifecycle2.LifecycleTasks
import app.util.isPurchased
import kotlinx.coroutines.launch

internal class BillingClientImpl(
    application: Application,
    publicKey: String,
    @JvmField val subscriptions: Set<PurchaseItem>
) : BillingClient {
    /**
     * Listeners are notified once for each SKU whose flag flips, so one sync can notify them
     * several times.
     */
    val listeners = HashSet<PurchaseListener>()
    private val appContext: Context = application.applicationContext
    private val periodParser = PeriodFormatter(appContext)
    private val billingClient = BillingHelperImpl(
        appContext,
        publicKey,
        subscriptions,
        ::checkPurchases
    )

    init {
        val purchaseCheckTask = object : LifecycleTasks.QueuedTask {
            override fun run(activity: FragmentActivity, onFinished: () -> Unit): Int {
                activity.lifecycleScope.launch {
                    checkPurchases()
                    val isSubscribed = subscriptions.any { isGroupPurchased(it) }
                    Analytics.Companion.tracker.logInfo("SubscriptionPurchased", isSubscribed.toString())
                }
                // Returns 0 without waiting, and the launched check keeps running in the
                // activity's lifecycle scope.
                return 0
            }
        }
        // Reuse the shared lifecycle manager, creating it on first use; every task runs at each app open,
        // the check after a task of the same priority (the app-open ad) that waits for its end
        val lifecycleManager = LifecycleTasks.LifecycleManagerProvider.INSTANCE.provide(application)
        lifecycleManager.schedule(purchaseCheckTask, LifecycleTasks.TaskPriority.AfterMoreImportantPriority(1.0))
    }

    private suspend fun checkPurchases() {
        // A null purchase list skips the whole sync, so the cached flags stay as they were.
        val purchases = billingClient.getPurchases() ?: return
        purchases.forEach { billingClient.acknowledgePurchase(it) }
        for (item in subscriptions) {
            var changed = false
            item.skus.forEach { sku ->
                val purchase = purchases.find { sku in it.skus }
                val isPurchased = purchase?.isPurchased == true
                if (isPurchased && !isPurchased(sku)) {
                    setPurchased(sku, true)
                    listeners.forEach(PurchaseListener::onChanged)
                    changed = true
                } else if (!isPurchased && isPurchased(sku)) {
                    setPurchased(sku, false)
                    listeners.forEach(PurchaseListener::onChanged)
                }
            }
            // Only a newly gained SKU marks the item as changed; a lost one notifies listeners but
            // not the item.
            if (changed) {
                item.onChanged()
            }
        }
    }

    override suspend fun getProducts(type: Int): List<BillingProduct>? {
        val skuList = billingClient.getSkuDetailsList() ?: return null
        val purchases = billingClient.getPurchases() ?: return null
        return skuList
            .filter { requireNotNull(subscriptions.find { item -> it.sku in item.skus }?.groupId) == type }
            .map { BillingProduct(it, purchases.find { purchase -> it.sku in purchase.skus }) }
            .sortedWith(PeriodComparator(this))
    }

    override suspend fun showBillingFlow(activity: FragmentActivity, product: BillingProduct, old: BillingProduct?) =
        billingClient.showBillingFlow(activity, product.skuDetails, old)

    fun setPurchased(sku: String, purchased: Boolean) {
        // Flags are keyed by SKU alone, so a SKU shared by two items shares one flag.
        appContext.getSharedPreferences("billing-lib-android", Context.MODE_PRIVATE)
            .edit { putBoolean(sku, purchased) }
    }

    fun isPurchased(sku: String): Boolean {
        return appContext.getSharedPreferences(
            "billing-lib-android",
            Context.MODE_PRIVATE
        ).getBoolean(sku, false)
    }

    fun isGroupPurchased(item: PurchaseItem) = item.skus.any(::isPurchased)

    private class PeriodComparator(private val billing: BillingClientImpl) :
        Comparator<BillingProduct> {
        override fun compare(o1: BillingProduct, o2: BillingProduct): Int {
            val v1 = billing.periodParser.parse(o1.skuDetails.subscriptionPeriod).let {
                // Gives the length in approximate days: one year gives 365 and six months gives
                // 180, so the six-month product sorts first.
                it.years * 365 + it.months * 30 + it.days
            }
            val v2 = billing.periodParser.parse(o2.skuDetails.subscriptionPeriod).let {
                it.years * 365 + it.months * 30 + it.days
            }
            return compareValues(v1, v2)
        }
    }
}
