package app.billing.subscriptions

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import billing2.BillingProduct
import kotlinx.coroutines.launch

/** Starts a row's purchase flow in the fragment's scope, as a plan change when another product is owned. */
object PurchaseLauncher {
    @JvmStatic
    fun launch(adapter: ProductAdapter, activity: FragmentActivity, product: BillingProduct) {
        // The coroutine is cancelled with the fragment's lifecycle, so a destroyed fragment starts
        // no flow.
        adapter.fragment.lifecycleScope.launch {
            adapter.billingClient.showBillingFlow(activity, product, adapter.findOtherActivePurchase(product))
        }
    }
}
