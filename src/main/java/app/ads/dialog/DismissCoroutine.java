/*
 * Coroutine body that BaseDialog.dismissSafely launches on the activity's lifecycle scope once the
 * activity is resumed; it calls dismiss on its dialog. invoke and create each make a new instance
 * holding the same dialog and bound to the given scope.
 */
package app.ads.dialog;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.quanoria.android.apps.ads.lib.android.dialog.BaseDialog$mDismiss$1", f = "BaseDialog.kt", l = {}, m = "invokeSuspend")
public final class DismissCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    // Dialog to dismiss, shared with every copy made by invoke or create.
    public final BaseDialog dialog;
    public Object scope;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        Continuation continuation = (Continuation) obj2;
        DismissCoroutine coroutine = new DismissCoroutine(this.dialog, continuation);
        coroutine.scope = coroutineScope;
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    public DismissCoroutine(BaseDialog baseDialog, Continuation continuation) {
        super(2, continuation);
        this.dialog = baseDialog;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        DismissCoroutine coroutine = new DismissCoroutine(this.dialog, continuation);
        coroutine.scope = obj;
        return coroutine;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        try {
            // On a LoadingDialog this also stops the timeout job and runs the dismiss callback.
            this.dialog.dismiss();
        } catch (Throwable th) {
            // Any Throwable from dismiss is caught here and not rethrown.
            ResultKt.createFailure(th);
        }
        return Unit.INSTANCE;
    }
}
