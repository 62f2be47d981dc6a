package billing2;

import android.util.Log;

import app.util.BillingExtensionsKt;
import collections.ArrayStrings;
import com.android.billingclient.api.BillingClient;
import coroutines.CancellableContinuation;
import playcore.Intrinsics;
import v1.BillingClientStateListener;
import v1.BillingResult;

public final class PurchaseQueryListener implements BillingClientStateListener {

    // region Read-only
    public final CancellableContinuation<BillingClient> continuation;
    public final BillingClient billingClient;
    // endregion

    @Override
    public void onBillingSetupFinished(final BillingResult result) {
        Intrinsics.checkNotNullParameter(result, "result");
        // Setup can report after the waiter was cancelled or already resumed; resuming only while
        // active keeps the continuation from being resumed twice.
        if (this.continuation.isActive()) {
            final BillingClient billingClient;
            // An OK response alone is not enough: the client must also report ready before it is
            // handed out.
            if (BillingExtensionsKt.isResponseOk(result) && this.billingClient.isReady()) {
                billingClient = this.billingClient;
            } else {
                Intrinsics.checkNotNullParameter(result, "billingResult");
                Object[] values = new Object[]{"Response code =", result.a, "Message =", result.b};
                Intrinsics.checkNotNullParameter(values, "values");
                Log.d("halo_billing", ArrayStrings.joinToString(values, ", ", null, null, 0, null, null, 62));
                // setup failed or the client is not ready: resume without a client
                billingClient = null;
            }

            // Callers receive null on any failed setup, so they must treat a null client as
            // "billing unavailable".
            this.continuation.resumeWith(billingClient);
        }
    }

    public PurchaseQueryListener(final CancellableContinuation<? super BillingClient> continuation, final BillingClient billingClient) {
        this.continuation = (CancellableContinuation<BillingClient>) continuation;
        this.billingClient = billingClient;
    }
}
