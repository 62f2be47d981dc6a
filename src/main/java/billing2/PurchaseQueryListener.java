/*
 * Waits for a billing-client connection to finish and resumes the waiting coroutine once. After
 * setup it passes back the client when isResponseOk accepts the result and the client is ready.
 * Otherwise it logs the response code and debug message and passes null. A continuation that is no
 * longer active is left untouched.
 */
package billing2;

import android.util.Log;

import android.text.TextUtils;

import app.util.BillingExtensionsKt;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CancellableContinuation;

public final class PurchaseQueryListener implements BillingClientStateListener {

    // region Read-only
    public final CancellableContinuation<BillingClient> continuation;
    public final BillingClient billingClient;
    // endregion

    @Override
    public void onBillingSetupFinished(final BillingResult result) {
        Intrinsics.checkNotNullParameter(result, "result");
        // Skips the resume when the coroutine was cancelled or has already been resumed.
        if (this.continuation.isActive()) {
            final BillingClient billingClient;
            if (BillingExtensionsKt.isResponseOk(result) && this.billingClient.isReady()) {
                billingClient = this.billingClient;
            } else {
                Intrinsics.checkNotNullParameter(result, "billingResult");
                // The values are joined with ", ", giving for example "Response code =, 3, Message
                // =, " followed by the debug text.
                Object[] values = new Object[]{"Response code =", result.getResponseCode(), "Message =", result.getDebugMessage()};
                Intrinsics.checkNotNullParameter(values, "values");
                Log.d("halo_billing", TextUtils.join(", ", values));
                // setup failed or the client is not ready: resume without a client
                billingClient = null;
            }

            // A null here tells the waiting caller that no usable client is available.
            this.continuation.resumeWith(billingClient);
        }
    }

    /**
     * A disconnect does nothing here, so a coroutine still waiting stays suspended until setup
     * finishes or it is cancelled.
     */
    @Override
    public void onBillingServiceDisconnected() {
    }

    public PurchaseQueryListener(final CancellableContinuation<? super BillingClient> continuation, final BillingClient billingClient) {
        this.continuation = (CancellableContinuation<BillingClient>) continuation;
        this.billingClient = billingClient;
    }
}
