package app.ads.dialog;

import androidx.fragment.app.FragmentActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The loading dialog of one ad controller. dismiss() closes it quietly; a dialog that goes by
 * itself (its timeout) runs onTimeout.
 */
public final class LoadingDialogCompat {
    public final FragmentActivity activity;
    public final Function0<Unit> onTimeout;
    public LoadingDialog loadingDialog;

    public LoadingDialogCompat(FragmentActivity activity, Function0<Unit> onTimeout) {
        this.activity = activity;
        this.onTimeout = onTimeout;
    }

    public void dismiss() {
        // The field is cleared before dismissing, so a later onDismissed call sees null and skips
        // onTimeout.
        LoadingDialog shown = loadingDialog;
        loadingDialog = null;
        if (shown != null) {
            shown.dismissSafely(activity);
        }
    }

    public void onDismissed() {
        // The null check runs onTimeout at most once per shown dialog.
        if (loadingDialog != null) {
            loadingDialog = null;
            onTimeout.invoke();
        }
    }
}
