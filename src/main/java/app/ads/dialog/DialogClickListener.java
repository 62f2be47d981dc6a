package app.ads.dialog;

import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.billing.BillingInvitation;
import app.billing.BillingInvitationHolder;
import app.billing.BillingInvitationManager;

import groups.GroupDialog;

import m8.Unit;

import playcore.Intrinsics;

import v8.Function1;

/**
 * One listener serves two dialogs. kind is fixed by the constructor, 0 for RewardedDialog and 1
 * for GroupDialog, and the cast in each branch depends on it.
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
            default:
                Fragment this$02 = (GroupDialog) target;
                int i = GroupDialog.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(this$02, "this$0");
                BillingInvitation billingInvitation = BillingInvitationHolder.instance;
                // BillingInvitationHolder.instance must be set before the click; otherwise
                // IllegalArgumentException is thrown.
                if (billingInvitation != null) {
                    Function1<Integer, Unit> function1 = ((BillingInvitationManager) billingInvitation).onResult;
                    Bundle bundle = this$02.mArguments;
                    // GroupDialog must be created with arguments, or the click throws
                    // IllegalStateException.
                    if (bundle == null) {
                        throw new IllegalStateException("Fragment " + this$02 + " does not have any arguments.");
                    }
                    // -1 is passed when the arguments have no "groupId".
                    function1.h(Integer.valueOf(bundle.getInt("groupId", -1)));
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
