/*
 * Kotlin checks on Play Billing results: whether a purchase has reached the paid state, and
 * whether a billing call returned OK.
 */
@file:JvmName("BillingExtensionsKt")

package app.util

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase

/** True when the purchase is paid (not pending). */
val Purchase.isPurchased: Boolean
    get() = purchaseState == Purchase.PurchaseState.PURCHASED

fun BillingResult.isResponseOk(): Boolean = responseCode == BillingClient.BillingResponseCode.OK
