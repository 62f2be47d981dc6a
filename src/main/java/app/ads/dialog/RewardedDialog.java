package app.ads.dialog;

import android.app.Dialog;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertController;
import androidx.fragment.app.FragmentActivity;

import app.util.FragmentUtils;

import oblanex.BundleUtils;

import com.melralor.white.noise.lullabies.R;

import logging.ScreenLogger;

import playcore.Intrinsics;

import m8.Pair;

/**
 * Asks whether to watch an ad. The answer is sent as fragment result "RewardedDialog" under the
 * key "isPositive".
 */
public final class RewardedDialog extends BaseDialog {
    public static final int DEFAULT_VALUE;
    /**
     * Always true, so onCreateDialog dismisses this dialog only when a dismissal is already
     * pending.
     */
    public final boolean allowDismiss = true;
    public boolean isPositive;

    static {
        DEFAULT_VALUE = 0;
    }

    @Override
    public void U() {
        mCalled = true;
        int loggerFlags = ScreenLogger.flags;
        ScreenLogger.Holder.instance.onScreen("RewardedDialog");
    }

    @Override
    public Dialog buildDialog(FragmentActivity activity) {
        n5.b_2 builder = new n5.b_2(activity);
        AlertController.AlertParams params = builder.a;
        params.f = params.a.getText(R.string.swatchAdvertDesc);
        // The positive button sets isPositive. The cancel button leaves it false.
        builder.b(R.string.watchAdvert, new DialogClickListener(this));
        NoOpClickListener noOpClickListener = NoOpClickListener.INSTANCE;
        AlertController.AlertParams params2 = builder.a;
        params2.i = params2.a.getText(R.string.cancel);
        builder.a.j = noOpClickListener;
        return builder.a();
    }

    @Override
    public boolean canDismissNow() {
        return this.allowDismiss;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        Intrinsics.checkNotNullParameter(dialogInterface, "dialog");
        super.onDismiss(dialogInterface);
        // The result is sent on every dismissal. Cancel, back and outside touch report false
        // unless the positive button was pressed first.
        FragmentUtils.setFragmentResult(this, "RewardedDialog", BundleUtils.bundleOf(new Pair("isPositive", Boolean.valueOf(this.isPositive))));
    }
}
