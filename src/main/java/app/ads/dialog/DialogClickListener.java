/*
 * Dispatches on kind, fixed by the constructor. Kind 0 only sets isPositive on a RewardedDialog,
 * which that dialog's onDismiss later publishes. Kind 1 reads "groupId" from a GroupDialog's
 * arguments and passes it to the onResult function of the shared BillingInvitation instance.
 */
package app.ads.dialog;

import android.content.DialogInterface;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import app.billing.BillingInvitation;
import app.billing.BillingInvitationManager;
import groups.GroupDialog;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * The watch button of RewardedDialog (kind 0) and the accept button of GroupDialog (kind 1).
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Only the two constructors set kind, to 0 or 1, so default handles kind 1.
        switch (this.kind) {
            case 0:
                RewardedDialog this$0 = (RewardedDialog) target;
                int i2 = RewardedDialog.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // This only records the choice; RewardedDialog.onDismiss puts it into the fragment
                // result.
                this$0.isPositive = true;
                return;
            default:
                Fragment this$02 = (GroupDialog) target;
                int i = GroupDialog.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(this$02, "this$0");
                BillingInvitationManager billingInvitation = BillingInvitation.instance;
                // BillingInvitation.instance must be set before the click; otherwise
                // IllegalArgumentException is thrown.
                if (billingInvitation != null) {
                    Function1<Integer, Unit> function1 = billingInvitation.onResult;
                    // requireArguments throws IllegalStateException when the fragment has no
                    // arguments bundle.
                    Bundle bundle = this$02.requireArguments();
                    // A missing "groupId" key gives -1, so onResult receives -1.
                    function1.invoke(Integer.valueOf(bundle.getInt("groupId", -1)));
                    return;
                }
                throw new IllegalArgumentException("Required value was null.".toString());
        }
    }

    public DialogClickListener(RewardedDialog rewardedDialog) {
        this.kind = 0;
        this.target = rewardedDialog;
    }

    public DialogClickListener(GroupDialog groupDialog) {
        this.kind = 1;
        this.target = groupDialog;
    }
}
