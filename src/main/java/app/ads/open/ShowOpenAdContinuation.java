/*
 * Coroutine body that the controller passes to launchWhenResumed to show the ad held by the loader
 * for the current orientation. create builds a fresh instance from the same controller and
 * activity. invokeSuspend rethrows a failed prior result, then calls show.
 */
package app.ads.open;

import androidx.fragment.app.FragmentActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Asynchronously displays the AppOpen ad for the given activity.
 */
@DebugMetadata(
        c = "com.quanoria.android.apps.ads.lib.android.open.OpenAdControllerImpl$showOpenAdIfNeeded$1",
        f = "OpenAdControllerImpl.kt",
        l = {},
        m = "invokeSuspend"
)
public final class ShowOpenAdContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    // Read at resume time, so the loader picked reflects the controller's landscape field then,
    // not when this body was created.
    public final OpenAdController controller;
    public final FragmentActivity activity;

    public ShowOpenAdContinuation(OpenAdController controller, FragmentActivity activity, Continuation<? super ShowOpenAdContinuation> completion) {
        // Arity 2 matches the scope and continuation arguments this body is invoked with.
        super(2, (Continuation) completion);
        this.controller = controller;
        this.activity = activity;
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        Continuation continuation = (Continuation) completion;
        OpenAdController controller = this.controller;
        FragmentActivity activity = this.activity;
        new ShowOpenAdContinuation(controller, activity, continuation);
        Unit unit = Unit.INSTANCE;
        ResultKt.throwOnFailure(unit);
        controller.currentController().show(activity);
        return unit;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new ShowOpenAdContinuation(this.controller, this.activity, (Continuation) completion);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Has no suspension points, so one pass checks the incoming result, shows the ad and
        // completes with Unit.
        ResultKt.throwOnFailure(obj);
        controller.currentController().show(activity);
        return Unit.INSTANCE;
    }
}
