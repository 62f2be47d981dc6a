package billing2

import androidx.fragment.app.FragmentActivity

/** The app's billing client, as the screens and the invitation see it. */
interface BillingClient {
    /** The group's products sorted by period, or null when the store could not be asked. */
    suspend fun getProducts(type: Int): List<BillingProduct>?

    /** Starts the store's purchase flow for the product, replacing the old product's purchase when there is one. */
    suspend fun showBillingFlow(activity: FragmentActivity, product: BillingProduct, old: BillingProduct?): Boolean
}

/** Told when the stored purchase state of a SKU changes. */
interface PurchaseListener {
    /**
     * Carries no SKU or state; a listener reads what it needs itself.
     */
    fun onChanged()
}
