/*
 * Coroutine body that runs a stored no-argument callback when resumed. invoke builds a fresh copy
 * through create with the given completion and starts it with Unit; invokeSuspend rethrows a
 * failed result before calling the callback and returns Unit.
 */
package app.lifecycle2;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.quanoria.android.apps.lifecycle.manager.lib.android.OnAppStartListenerCompat$onAppStart$result$1$1", f = "OnAppStartListenerCompat.kt", l = {}, m = "invokeSuspend")
public final class AppStartContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Function0<Unit> callback;

    public AppStartContinuation(Function0<Unit> fn, Continuation<? super AppStartContinuation> continuation) {
        super(2, (Continuation) continuation);
        callback = fn;
    }

    @Override
    public Object invoke(Object coroutineScope, Object continuation) {
        return ((AppStartContinuation) (Object) create(coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }


    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // A new instance per start holds that run's completion while sharing the same callback.
        return (Continuation<Unit>) (Continuation) new AppStartContinuation(callback, (Continuation) completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failure carried in result is thrown here, so the callback runs only on a successful
        // resume.
        ResultKt.throwOnFailure(result);

        callback.invoke();
        return Unit.INSTANCE;
    }
}
