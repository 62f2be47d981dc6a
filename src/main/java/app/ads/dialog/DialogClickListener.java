package app.ads.dialog;

import android.content.DialogInterface;

import kotlin.jvm.internal.Intrinsics;

/**
 * The watch button of RewardedDialog (kind 0).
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
        }
    }

    public DialogClickListener(RewardedDialog rewardedDialog) {
        this.kind = 0;
        this.target = rewardedDialog;
    }
}
