package billing2

import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails

/** A store product with the user's purchase of it, if any. */
data class BillingProduct(@JvmField val skuDetails: SkuDetails, @JvmField val purchase: Purchase?)

/** A group of SKUs (one subscription with its periods); onChanged runs when one of them becomes purchased. */
data class PurchaseItem(@JvmField val groupId: Int, val skus: Set<String>, val onChanged: () -> Unit)
