/* Stand-in for Google Play Billing (com.android.billingclient:billing 4.x), an outside billing service: only the members the app calls. */
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult result);

    void onBillingServiceDisconnected();
}
