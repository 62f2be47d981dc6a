/*
 * Loading dialog that shows text from LoadingParams, cannot be cancelled by the user, and closes
 * itself on a timeout. show starts a ScheduledJob, built lazily with the timeout from
 * parentDialog, 0 when it is null, whose action is LoadingDismissAction. dismiss stops that job
 * and runs the callback from the parameters. Without parameters canDismissNow is false, so the
 * dialog dismisses itself as soon as it is created.
 */
package app.ads.dialog;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.ads.ScheduledJob;

import analytics.Analytics;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.melralor.white.noise.lullabies.R;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class LoadingDialog extends BaseDialog {
    /**
     * Set by the caller before showing; this class does not save it, so it is null on a recreated
     * instance.
     */
    public LoadingParams parentDialog;
    /**
     * Lazy so the job reads parentDialog on first use in show or dismiss, not in the constructor,
     * when it is still null.
     */
    public final Lazy timeoutLazy;

    @Override
    public void onResume() {
        super.onResume();
        Analytics.Companion.tracker.trackScreen("AdLoader");
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(false);
        }
        // Both the fragment and its dialog are made non-cancelable, so back presses and outside
        // touches cannot close it; only dismiss paths can.
        setCancelable(false);
        Dialog dialog2 = getDialog();
        if (dialog2 != null) {
            dialog2.setCancelable(false);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        ((ScheduledJob) this.timeoutLazy.getValue()).setRunning(false);
        // The callback runs on every dismissal, including the one started by the timeout.
        LoadingParams loadingParams = this.parentDialog;
        if (loadingParams != null) {
            loadingParams.dismissCallback.invoke();
        }
    }

    @Override
    public Dialog buildDialog(FragmentActivity activity) {
        // Inflated with no parent, because the dialog builder supplies the container.
        View inflate = LayoutInflater.from(activity).inflate(R.layout.ads_lib_loading_dialog, null);
        if (inflate != null) {
            TextView findViewById = inflate.findViewById(R.id.loadingText);
            LoadingParams loadingParams = this.parentDialog;
            // With no parameters the text is set to null.
            findViewById.setText(loadingParams != null ? loadingParams.text : null);
        } else {
            inflate = null;
        }
        return new MaterialAlertDialogBuilder(activity).setView(inflate).create();
    }

    public LoadingDialog() {
        this.timeoutLazy = LazyKt.lazy(new TimeoutFactory());
    }

    @Override
    public void show(FragmentManager manager, String key) {
        Intrinsics.checkNotNullParameter(manager, "manager");
        super.show(manager, key);
        ((ScheduledJob) this.timeoutLazy.getValue()).setRunning(true);
    }

    @Override
    public boolean canDismissNow() {
        // For example, a dialog recreated after process death has null parameters, so it is
        // dismissed at creation.
        return this.parentDialog != null;
    }

    /**
     * Value holder whose equals and hashCode cover all three fields.
     */
    public static final class LoadingParams {
        public final long timeOutTime;
        public final String text;
        public final Function0<Unit> dismissCallback;

        public LoadingParams(long timeOutTime, String str, Function0<Unit> function0) {
            this.timeOutTime = timeOutTime;
            this.text = str;
            this.dismissCallback = function0;
        }

        public final String toString() {
            StringBuilder a = new StringBuilder("Params(timeOutTime=");
            a.append(this.timeOutTime);
            a.append(", text=");
            a.append(this.text);
            a.append(", dismissCallback=");
            a.append(this.dismissCallback);
            a.append(')');
            return a.toString();
        }

        @Override
        public final int hashCode() {
            long timeOutTime = this.timeOutTime;
            // Folds the long into an int by XOR of its two halves; for timeOutTime 5000 this gives
            // (text.hashCode() + 5000 * 31) * 31, then adds the callback's hash.
            int hashCode = (this.text.hashCode() + (int) (timeOutTime ^ timeOutTime >>> 32) * 31) * 31;
            return this.dismissCallback.hashCode() + hashCode;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof LoadingParams)) {
                return false;
            }
            LoadingParams loadingParams = (LoadingParams) obj;
            if (this.timeOutTime != loadingParams.timeOutTime) {
                return false;
            }
            // The callbacks are compared with their own equals method.
            return Intrinsics.areEqual(this.text, loadingParams.text) && Intrinsics.areEqual(this.dismissCallback, loadingParams.dismissCallback);
        }
    }

    final class TimeoutFactory extends Lambda implements Function0 {
        TimeoutFactory() {
            super(0);
        }

        @Override
        public final Object invoke() {
            LoadingParams params = LoadingDialog.this.parentDialog;
            // A null parent gives a 0 timeout.
            return new ScheduledJob(params == null ? 0L : params.timeOutTime, new LoadingDismissAction(LoadingDialog.this));
        }
    }
}
