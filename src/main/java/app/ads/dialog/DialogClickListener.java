package app.ads.dialog;

import android.content.DialogInterface;

// PENDING(lifecycle) import android.os.Bundle;
// PENDING(lifecycle) import androidx.fragment.app.Fragment;
// PENDING(lifecycle) import app.billing.BillingInvitation;
// PENDING(lifecycle) import app.billing.BillingInvitationManager;
// PENDING(lifecycle) import groups.GroupDialog;
// PENDING(lifecycle) import kotlin.Unit;
// PENDING(lifecycle) import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * The watch button of RewardedDialog (kind 0) and the accept button of GroupDialog (kind 1).
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            case 0:
                RewardedDialog this$0 = (RewardedDialog) target;
                int i2 = RewardedDialog.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // Records the positive choice, which RewardedDialog reports as its result when it
                // is dismissed.
                this$0.isPositive = true;
                return;
// PENDING(lifecycle)             default:
// PENDING(lifecycle)                 Fragment this$02 = (GroupDialog) target;
// PENDING(lifecycle)                 int i = GroupDialog.DEFAULT_VALUE;
// PENDING(lifecycle)                 Intrinsics.checkNotNullParameter(this$02, "this$0");
// PENDING(lifecycle)                 BillingInvitationManager billingInvitation = BillingInvitation.instance;
// PENDING(lifecycle)                 // BillingInvitation.instance must be set before the click; otherwise
// PENDING(lifecycle)                 // IllegalArgumentException is thrown.
// PENDING(lifecycle)                 if (billingInvitation != null) {
// PENDING(lifecycle)                     Function1<Integer, Unit> function1 = billingInvitation.onResult;
// PENDING(lifecycle)                     // GroupDialog must be created with arguments, or the click throws
// PENDING(lifecycle)                     // IllegalStateException.
// PENDING(lifecycle)                     Bundle bundle = this$02.requireArguments();
// PENDING(lifecycle)                     // -1 is passed when the arguments have no "groupId".
// PENDING(lifecycle)                     function1.invoke(Integer.valueOf(bundle.getInt("groupId", -1)));
// PENDING(lifecycle)                     return;
// PENDING(lifecycle)                 }
// PENDING(lifecycle)                 throw new IllegalArgumentException("Required value was null.".toString());
        }
    }

    public DialogClickListener(RewardedDialog rewardedDialog) {
        this.kind = 0;
        this.target = rewardedDialog;
    }

// PENDING(lifecycle)     public DialogClickListener(GroupDialog groupDialog) {
// PENDING(lifecycle)         this.kind = 1;
// PENDING(lifecycle)         this.target = groupDialog;
// PENDING(lifecycle)     }
}
