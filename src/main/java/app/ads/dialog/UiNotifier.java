/*
 * Shows a one-button message dialog and reports when it closes. Companion.show puts the message
 * and the key in the arguments, and buildDialog reads the message back. onDismiss then sends an
 * empty fragment result under the key.
 */
package app.ads.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.core.os.BundleKt;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import kotlin.Pair;

/** Tells the user a message; its dismissal sends the fragment result named by key. */
public final class UiNotifier extends BaseDialog {
    public static final int DEFAULT_VALUE = 0;
    public static final Companion Companion = new Companion();

    public static final class Companion {
        public void show(FragmentActivity activity, String message, String key) {
            UiNotifier notifier = new UiNotifier();
            notifier.setArguments(BundleKt.bundleOf(new Pair("message", message), new Pair("key", key)));
            // The same key also serves as the tag the dialog is shown under.
            notifier.showSafely(activity, key);
        }
    }

    @Override
    public Dialog buildDialog(FragmentActivity activity) {
        // The OK button needs no handler of its own, because an AlertDialog button closes the
        // dialog after its listener runs, and that leads to onDismiss.
        return new MaterialAlertDialogBuilder(activity)
                .setMessage(requireArguments().getString("message"))
                .setPositiveButton(android.R.string.ok, IgnoreClickListener.INSTANCE)
                .create();
    }

    @Override
    public boolean canDismissNow() {
        return true;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        // A listener set on the parent fragment manager for this key hears of the dismissal once
        // super.onDismiss has run.
        getParentFragmentManager().setFragmentResult(requireArguments().getString("key"), Bundle.EMPTY);
    }
}
