/*
 * Timeout action of a LoadingDialog's ScheduledJob: it asks the dialog to dismiss itself through
 * dismissSafely.
 */
package app.ads.dialog;

import androidx.fragment.app.FragmentActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class LoadingDismissAction extends Lambda implements Function0 {
    public final LoadingDialog owner;

    @Override
    public final Object invoke() {
        FragmentActivity activity = this.owner.getActivity();
        // When detached from its activity, the fragment is left as it is.
        if (activity != null) {
            this.owner.dismissSafely(activity);
        }
        return Unit.INSTANCE;
    }

    public LoadingDismissAction(LoadingDialog loadingDialog) {
        super(0);
        this.owner = loadingDialog;
    }
}
