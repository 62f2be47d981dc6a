/*
 * Wraps a Google Play Billing client for subscription products behind suspend functions that
 * launch purchases, acknowledge them, and load purchases and product details. Each operation first
 * asks the connector for a client and returns false or null when it gets none. It then turns the
 * client's callback into a suspend result through a CompletableDeferred and logs the response code
 * and message. Product ids come from the given products set, and purchases are kept only when
 * their signature checks out against the public key. The outcome of a launched purchase flow
 * arrives later through onPurchasesUpdated, which runs the supplied handler.
 */
package billing2

import android.content.Context
import android.text.TextUtils
import android.util.Log
import androidx.fragment.app.FragmentActivity
import app.util.isPurchased
import app.util.isResponseOk
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import verifier.DataVerifier
import verifier.SignatureDataVerifier
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PurchasesResult
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResult

/**
 * The products set supplies every SKU id that is queried, and purchaseUpdateHandler runs after
 * each successful purchase update.
 */
class BillingHelperImpl(
    context: Context,
    publicKey: String,
    private val products: Set<PurchaseItem>,
    private val purchaseUpdateHandler: suspend () -> Unit
) :
    BillingHelper,
    PurchasesUpdatedListener {

    /**
     * The connector is given this instance as its PurchasesUpdatedListener, so purchase flow
     * results come back to onPurchasesUpdated.
     */
    private val connectionProvider = BillingConnector(context, this)
    /**
     * The subscription type is used for both the purchase query and the SKU details query.
     */
    private val skuType = "subs"
    /**
     * The verifier is built from the constructor's public key and is used only to filter the
     * results of getPurchases.
     */
    private val dataVerifier: DataVerifier = SignatureDataVerifier(publicKey)

    override suspend fun showBillingFlow(
        activity: FragmentActivity,
        skuDetails: SkuDetails,
        oldProduct: BillingProduct?
    ): Boolean {
        // A null client here means no connection is available, so the flow is not launched and the
        // call reports false.
        val billingClient = connectionProvider.queryPurchases() ?: return false

        // The list always holds exactly the one SkuDetails passed in, so the emptiness and null
        // checks below never throw here.
        val skuDetailsList = arrayListOf(skuDetails)

        var oldSku: String? = null
        var prorationMode = 0

        // When an existing subscription is being replaced, its purchase token becomes the old-SKU
        // token and proration mode 1 is chosen.
        oldProduct?.purchase?.apply {
            oldSku = purchaseToken
            // immediate with time proration
            prorationMode = 1

            // TextUtils.isEmpty(null) is true, so this throws exactly when the old purchase's
            // token is null or empty.
            if (TextUtils.isEmpty(oldSku) && TextUtils.isEmpty(null)) {
                throw IllegalArgumentException("Old SKU purchase token/id must be provided.")
            }
        }

        if (skuDetailsList.isEmpty()) {
            throw IllegalArgumentException("SkuDetails must be provided.")
        }
        for (skuDetailsItem in skuDetailsList) {
            if (skuDetailsItem == null) {
                throw IllegalArgumentException("SKU cannot be null.")
            }
        }
        val builder = BillingFlowParams.newBuilder().setSkuDetails(skuDetailsList[0])
        // The update params are added only when an old purchase supplied a token, so a first
        // purchase uses the SkuDetails alone.
        oldSku?.let {
            builder.setSubscriptionUpdateParams(
                BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                    .setOldSkuPurchaseToken(it)
                    .setReplaceSkusProrationMode(prorationMode)
                    .build()
            )
        }
        val flowParams = builder.build()

        val billingResult = billingClient.launchBillingFlow(activity, flowParams)
        Log.d(
            TAG, listOf(
                "Response code =",
                billingResult.responseCode,
                "Message =",
                billingResult.debugMessage
            ).joinToString(", ")
        )
        // True only means the flow was launched; whether the user bought anything is reported
        // later to onPurchasesUpdated.
        return billingResult.isResponseOk()
    }

    override suspend fun acknowledgePurchase(purchase: Purchase): Boolean {
        // Purchases that are not in the purchased state are reported as true, meaning there is
        // nothing to acknowledge.
        if (!purchase.isPurchased) return true

        if (purchase.isAcknowledged) return true

        val billingClient = connectionProvider.queryPurchases() ?: return false

        val purchaseToken = purchase.purchaseToken
            ?: throw IllegalArgumentException("Purchase token must be set")
        val acknowledgeParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchaseToken).build()

        // The CompletableDeferred bridges the client callback: await suspends this coroutine until
        // the callback completes it.
        val deferred = CompletableDeferred<BillingResult>()
        billingClient.acknowledgePurchase(acknowledgeParams) { deferred.complete(it) }
        val billingResult = deferred.await()
        Log.d(
            TAG, listOf(
                "Response code =",
                billingResult.responseCode,
                "Message =",
                billingResult.debugMessage
            ).joinToString(", ")
        )
        return billingResult.isResponseOk()
    }

    override suspend fun getPurchases(): List<Purchase>? {
        val billingClient = connectionProvider.queryPurchases() ?: return null

        val deferred = CompletableDeferred<PurchasesResult>()
        billingClient.queryPurchasesAsync(skuType) { result, list -> deferred.complete(PurchasesResult(result, list)) }
        val purchasesResult = deferred.await()
        Log.d(
            TAG, listOf(
                "Response code =",
                purchasesResult.billingResult.responseCode,
                "Message =",
                purchasesResult.billingResult.debugMessage
            ).joinToString(", ")
        )
        // A null result marks a failed query, while an empty list means none of the purchases
        // passed signature verification or none existed.
        return if (purchasesResult.billingResult.isResponseOk()) {
            purchasesResult.purchasesList.toList().filter { purchase ->
                dataVerifier.verify(purchase.originalJson, purchase.signature)
            }
        } else null
    }

    override suspend fun getSkuDetailsList(): List<SkuDetails>? {
        val billingClient = connectionProvider.queryPurchases() ?: return null

        // The ids of all products are flattened into one list, and duplicate ids are kept.
        val skuIds = ArrayList(products.flatMap { item ->
            item.skus
        })
        if (skuType == null) {
            throw IllegalArgumentException("SKU type must be set")
        }
        val skuDetailsParams = SkuDetailsParams.newBuilder().setType(skuType).setSkusList(skuIds).build()

        val deferred = CompletableDeferred<SkuDetailsResult>()
        billingClient.querySkuDetailsAsync(skuDetailsParams) { result, list -> deferred.complete(SkuDetailsResult(result, list)) }
        val skuDetailsResult = deferred.await()
        Log.d(
            TAG, listOf(
                "Response code =",
                skuDetailsResult.billingResult.responseCode,
                "Message =",
                skuDetailsResult.billingResult.debugMessage
            ).joinToString(", ")
        )
        return if (skuDetailsResult.billingResult.isResponseOk()) {
            // The list is returned only when its size matches the number of requested ids. For
            // example, with 3 ids requested and 2 details returned, the result is null.
            skuDetailsResult.skuDetailsList?.toList()?.takeIf { skuDetailsList ->
                skuDetailsList.size == products.flatMap { item ->
                    item.skus
                }.size
            }
        } else null
    }

    /**
     * Listener callback for purchase flow results. The purchases argument is not passed on,
     * because the handler takes no arguments.
     */
    override fun onPurchasesUpdated(result: BillingResult, purchases: List<Purchase>?) {
        Log.d(
            TAG, listOf(
                "Response code =",
                result.responseCode,
                "Message =",
                result.debugMessage
            ).joinToString(", ")
        )
        // Results that are not OK, such as a user cancel, are only logged.
        if (result.isResponseOk()) {
            // Each OK update starts a new coroutine on the IO dispatcher in a fresh scope, so the
            // handler runs without blocking the billing callback.
            CoroutineScope(Dispatchers.IO).launch {
                purchaseUpdateHandler()
            }
        }
    }

    private companion object {
        const val TAG = "halo_billing"
    }
}
