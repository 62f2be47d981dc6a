/*
 * Base DialogFragment that holds back showing and dismissing until the host activity is resumed,
 * using coroutines on the activity's lifecycle scope. showSafely queues a ShowCoroutine, which
 * shows the fragment only if no dismissal is pending. dismissSafely sets shouldDismiss and queues
 * a DismissCoroutine. The flag is kept in saved state, so onStart and onCreateDialog repeat the
 * dismissal after recreation. Subclasses supply the dialog with buildDialog and decide, through
 * canDismissNow, whether a newly created dialog may stay.
 */
package app.ads.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;

public abstract class BaseDialog extends DialogFragment {
    /**
     * Bundle key for saving and restoring shouldDismiss.
     */
    public final String shouldDismissKey = "shouldDismiss";
    /**
     * Only dismissSafely and state restore set this, and nothing here sets it back to false, so
     * once it is set the same instance never shows again.
     */
    public boolean shouldDismiss;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bundle is null on first creation, so the flag keeps its initial false.
        if (savedInstanceState != null) {
            this.shouldDismiss = savedInstanceState.getBoolean(shouldDismissKey, false);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        Intrinsics.checkNotNullParameter(outState, "outState");
        super.onSaveInstanceState(outState);
        // Saving the flag lets a dismissal requested before recreation still happen on the new
        // instance.
        outState.putBoolean(shouldDismissKey, this.shouldDismiss);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The queued dismissal runs once the activity resumes, which comes after onStart.
        if (shouldDismiss) {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                dismissSafely(activity);
            }
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        Dialog dialog = null;
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // A dialog that may not stay, or whose dismissal is pending, is dismissed right away.
            if (!canDismissNow() || shouldDismiss) {
                dismissSafely(activity);
            }
            // The dialog is still built after queuing a dismissal, because the dismissal runs
            // later and onCreateDialog must return a Dialog.
            dialog = buildDialog(activity);
        }
        // Falls back to the default dialog when there is no activity or buildDialog returned null.
        return dialog != null ? dialog : super.onCreateDialog(bundle);
    }

    public abstract Dialog buildDialog(FragmentActivity activity);

    /**
     * Returning false makes onCreateDialog queue a dismissal as soon as the dialog is created.
     */
    public abstract boolean canDismissNow();

    public void showSafely(FragmentActivity activity, String key) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(key, "key");
        // Waiting for the resumed state keeps the fragment transaction from being committed after
        // the activity has saved its state, which would throw.
        LifecycleOwnerKt.getLifecycleScope(activity).launchWhenResumed(new ShowCoroutine(activity, key, null));
    }

    public void dismissSafely(FragmentActivity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // The flag is set before launching, so a ShowCoroutine that has not run yet will skip
        // showing.
        shouldDismiss = true;
        LifecycleOwnerKt.getLifecycleScope(activity).launchWhenResumed(new DismissCoroutine(this, null));
    }

    @DebugMetadata(c = "com.quanoria.android.apps.ads.lib.android.dialog.BaseDialog$mShow$1", f = "BaseDialog.kt", l = {}, m = "invokeSuspend")
    final class ShowCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
        final String key;
        Object scope;
        final FragmentActivity activity;

        @Override
        public final Object invoke(Object obj, Object obj2) {
            CoroutineScope coroutineScope = (CoroutineScope) obj;
            Continuation continuation = (Continuation) obj2;
            ShowCoroutine coroutine = new ShowCoroutine(this.activity, this.key, continuation);
            coroutine.scope = coroutineScope;
            Unit unit = Unit.INSTANCE;
            coroutine.invokeSuspend(unit);
            return unit;
        }

        ShowCoroutine(FragmentActivity activity, String key, Continuation continuation) {
            super(2, continuation);
            this.activity = activity;
            this.key = key;
        }

        @Override
        public final Continuation create(Object obj, Continuation continuation) {
            ShowCoroutine coroutine = new ShowCoroutine(this.activity, this.key, continuation);
            coroutine.scope = obj;
            return coroutine;
        }

        @Override
        public final Object invokeSuspend(Object obj) {
            ResultKt.throwOnFailure(obj);
            CoroutineScope coroutineScope = (CoroutineScope) this.scope;
            // The flag is read when the coroutine runs, not when it was launched, so a dismissal
            // requested in between cancels the show.
            if (!BaseDialog.this.shouldDismiss) {
                try {
                    BaseDialog.this.show(this.activity.getSupportFragmentManager(), this.key);
                } catch (Throwable th) {
                    ResultKt.createFailure(th);
                }
            }
            return Unit.INSTANCE;
        }
    }
}
