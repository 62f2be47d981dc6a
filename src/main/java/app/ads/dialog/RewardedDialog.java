/*
 * Confirmation dialog that asks whether to watch an advert. The watch button sets isPositive
 * through DialogClickListener, and the cancel button does nothing. On every dismissal, onDismiss
 * publishes isPositive under the result key "RewardedDialog", the bundle shape that
 * BooleanResultListener reads.
 */
package app.ads.dialog;

import android.app.Dialog;
import android.content.DialogInterface;

import androidx.core.os.BundleKt;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentKt;

import analytics.Analytics;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.melralor.white.noise.lullabies.R;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class RewardedDialog extends BaseDialog {
    public static final int DEFAULT_VALUE;
    /**
     * Always true, so onCreateDialog never dismisses this dialog at creation.
     */
    public final boolean allowDismiss = true;
    /**
     * Stays false unless the watch button was clicked; cancel, back press or any other dismissal
     * reports false.
     */
    public boolean isPositive;

    static {
        DEFAULT_VALUE = 0;
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.Companion.tracker.trackScreen("RewardedDialog");
    }

    @Override
    public Dialog buildDialog(FragmentActivity activity) {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity);
        builder.setMessage(R.string.swatchAdvertDesc);
        builder.setPositiveButton(R.string.watchAdvert, new DialogClickListener(this));
        NoOpClickListener noOpClickListener = NoOpClickListener.INSTANCE;
        builder.setNegativeButton(R.string.cancel, noOpClickListener);
        return builder.create();
    }

    @Override
    public boolean canDismissNow() {
        return this.allowDismiss;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        Intrinsics.checkNotNullParameter(dialogInterface, "dialog");
        super.onDismiss(dialogInterface);
        // Sent on every dismissal, not only button clicks, so a listener always gets one answer
        // per dismissal.
        FragmentKt.setFragmentResult(this, "RewardedDialog", BundleKt.bundleOf(new Pair("isPositive", Boolean.valueOf(this.isPositive))));
    }
}
