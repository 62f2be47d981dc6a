/*
 * Hosts a BaseDialog inside a DialogFragment, finding it by the "dialogId" argument in the host
 * BaseActivity's DialogCache. onCreateDialog asks the cached entry to build the Dialog; when no
 * entry yields one, it dismisses itself and falls back to the default Dialog. onStart applies the
 * "cancelable" argument, and onDismiss releases the cached entry and removes it from the cache.
 * dismissOrDefer either dismisses at once or records the id in the cache's pendingDismiss. The
 * methods share no fields; they coordinate through the argument bundle and the activity's cache.
 */
package app.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

import app.lifecycle.BaseActivity;

import kotlin.ResultKt;
import kotlin.jvm.internal.Intrinsics;

public final class DialogHostFragment extends DialogFragment {

    @Override
    public void onStart() {
        super.onStart();
        // Defaults to true, so a missing bundle or a missing key leaves the dialog cancelable.
        boolean cancel = true;
        final Bundle args = this.getArguments();
        if (args != null) {
            cancel = args.getBoolean("cancelable", true);
        }
        if (!cancel) {
            // The dialog can still be null, so each call on it is guarded; the flag is set either way.
            if (this.getDialog() != null) {
                this.getDialog().setCanceledOnTouchOutside(false);
            }
            this.setCancelable(false);
            if (this.getDialog() != null) {
                this.getDialog().setCancelable(false);
            }
        }
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        super.onDismiss(dialog);
        final FragmentActivity someActivity = this.getActivity();
        // A host that is not a BaseActivity has no cache, so dismissal then does no cleanup.
        final BaseActivity baseActivity = (someActivity instanceof BaseActivity) ? (BaseActivity) someActivity : null;
        if (baseActivity != null) {
            final BaseActivity.DialogCache cacheInstance = baseActivity.cache;
            if (cacheInstance != null) {
                final String getId = this.getDialogId();
                if (getId != null) {
                    final BaseDialog dlg = cacheInstance.dialogs.get(getId);
                    if (dlg != null) {
                        // Release happens while the entry is still in the map. The removal below
                        // also runs when no entry was found, and then changes nothing.
                        dlg.release();
                    }
                }
                final String getId2 = this.getDialogId();
                if (getId2 != null) {
                    cacheInstance.dialogs.remove(getId2);
                }
            }
        }
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        final FragmentActivity someActivity = this.getActivity();
        final BaseActivity baseActivity = (someActivity instanceof BaseActivity) ? (BaseActivity) someActivity : null;
        Dialog newDialog = null;
        if (baseActivity != null) {
            final BaseActivity.DialogCache cacheInstance = baseActivity.cache;
            final String getId = this.getDialogId();
            if (getId != null) {
                final BaseDialog dlg = cacheInstance.dialogs.get(getId);
                if (dlg != null) {
                    // The cached BaseDialog builds the Dialog for this activity. An unknown id
                    // leaves newDialog null.
                    newDialog = dlg.createDialog(baseActivity);
                }
            }
            if (newDialog == null) {
                // With force set to true the dismissal skips the lifecycle check. The fallback
                // below still supplies a Dialog, since this method has to return one.
                this.dismissOrDefer(baseActivity, true);
            }
        }
        if (newDialog == null) {
            // Also reached when the host is not a BaseActivity, and in that case no dismissal is
            // requested.
            newDialog = super.onCreateDialog(savedInstanceState);
        }
        return newDialog;
    }

    public final String getDialogId() {
        final Bundle args = this.getArguments();
        // Null when there are no arguments or the key is absent; callers then skip all cache work.
        return (args != null) ? args.getString("dialogId") : null;
    }

    public final void dismissOrDefer(
            final BaseActivity baseActivity,
            final boolean force
    ) {
        Intrinsics.checkNotNullParameter(baseActivity, "baseActivity");
        // A compareTo result of zero or more means STARTED or RESUMED; force bypasses this check.
        if (baseActivity.getLifecycle()
                .getCurrentState()
                .compareTo(Lifecycle.State.STARTED) >= 0 || force) {
            try {
                // dismissAllowingStateLoss tolerates a host whose state is already saved. Any
                // Throwable is wrapped by createFailure and the result dropped, so a failed
                // dismissal goes no further.
                this.dismissAllowingStateLoss();
            } catch (Throwable th) {
                ResultKt.createFailure(th);
            }
        } else {
            // Below STARTED and without force, the id is added to the host cache's pendingDismiss
            // instead. Nothing is recorded when the host, the cache or the id is missing.
            final FragmentActivity hostActivity = this.getActivity();
            final BaseActivity mContext = (hostActivity instanceof BaseActivity) ? (BaseActivity) hostActivity : null;
            if (mContext != null) {
                final BaseActivity.DialogCache cacheInstance = mContext.cache;
                if (cacheInstance != null) {
                    final String id = this.getDialogId();
                    if (id != null) {
                        cacheInstance.pendingDismiss.add(id);
                    }
                }
            }
        }
    }
}
