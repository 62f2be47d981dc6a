/*
 * Wraps a Play Billing client built with the given purchases listener and with pending purchases
 * enabled, and hands that client to a coroutine once it is connected. queryPurchases returns the
 * client at once when it is ready. Otherwise it starts a connection and suspends, and
 * PurchaseQueryListener later resumes the coroutine with the client or null.
 */
package billing2;

import android.content.Context;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.PurchasesUpdatedListener;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.CancellableContinuationImpl;

public final class BillingConnector {
    public final BillingClient billingClient;

    public final Object queryPurchases(final Continuation<? super BillingClient> continuation) {
        if (this.billingClient.isReady()) {
            return this.billingClient;
        } else {
            // The caller's continuation is intercepted so that it resumes on its dispatcher.
            // initCancellability must run before the connection starts.
            final CancellableContinuationImpl pending = new CancellableContinuationImpl<BillingClient>(IntrinsicsKt.intercepted(continuation), 1);
            pending.initCancellability();
            this.billingClient.startConnection(new PurchaseQueryListener(pending, this.billingClient));
            // Unless the continuation has already been resumed, getResult gives the coroutine
            // suspension marker instead of a client.
            return pending.getResult();
        }
    }

    public BillingConnector(final Context context, final PurchasesUpdatedListener purchasesUpdatedListener) {
        super();
        this.billingClient = BillingClient.newBuilder(context).setListener(purchasesUpdatedListener).enablePendingPurchases().build();
    }

}
