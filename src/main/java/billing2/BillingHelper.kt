package billing2

import androidx.fragment.app.FragmentActivity
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails

/** What BillingHelperImpl does for the billing client: flows, acknowledgements and queries. */
interface BillingHelper {
    /**
     * oldProduct, when not null, is the product whose purchase the flow replaces.
     */
    suspend fun showBillingFlow(activity: FragmentActivity, skuDetails: SkuDetails, oldProduct: BillingProduct?): Boolean

    suspend fun acknowledgePurchase(purchase: Purchase): Boolean

    suspend fun getPurchases(): List<Purchase>?

    suspend fun getSkuDetailsList(): List<SkuDetails>?
}
