/*
 * Keeps the state of a suspended BillingControllerImpl.checkPurchases call between resumptions.
 * Its fields carry intermediate values across each suspension. invokeSuspend stores the incoming
 * result and then calls checkPurchases again with this same object as its continuation.
 */
package billing2;

import continuation.Continuation;
import suspension.ContinuationImpl;
import suspension.DebugMetadata;

@DebugMetadata(
    c = "com.quanoria.android.apps.billing.lib.android.model.core.BillingControllerImpl",
    f = "BillingControllerImpl.kt",
    l = {62, 63},
    m = "checkPurchases"
)
public final class CheckPurchasesContinuation extends ContinuationImpl {

    // region Delegate
    public int label;
    public Object subsPurchases;
    public Object inAppPurchases;
    public Object mergedPurchases;
    public Object purchaseResult;
    // endregion
    // region Read-only
    public final BillingControllerImpl controller;
    // endregion

    @Override
    public final Object invokeSuspend(final Object purchaseResult) {
        this.purchaseResult = purchaseResult;
        // OR with Integer.MIN_VALUE sets only the sign bit of label and leaves the lower bits
        // unchanged. For example, 1 becomes 0x80000001.
        this.label |= Integer.MIN_VALUE;
        return BillingControllerImpl.checkPurchases(this.controller, this);
    }

    public CheckPurchasesContinuation(final BillingControllerImpl controller, final Continuation<? super CheckPurchasesContinuation> $completion) {
        super((Continuation) $completion);
        this.controller = controller;
    }
}
