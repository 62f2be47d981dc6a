/*
 * A two-argument suspend lambda whose body ignores its scope argument: it builds a GroupDialog,
 * puts the captured group id into its arguments under "groupId" and shows it on the captured
 * activity. create copies groupId and activity into a new instance bound to the given
 * continuation, and invoke runs create and then invokeSuspend, so each call works on a fresh
 * instance. The body has no suspension point and returns Unit as soon as the show call returns.
 */
package removeads;

import androidx.core.os.BundleKt;
import androidx.fragment.app.FragmentActivity;

import groups.GroupDialog;

import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/** Shows the remove-ads invitation dialog for a group, tagged "RemoveAdsInvitationDialog". */
public final class RemoveAdsDialogCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int groupId;
    public final FragmentActivity activity;

    public RemoveAdsDialogCoroutine(int groupId, FragmentActivity activity, Continuation<? super RemoveAdsDialogCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.groupId = groupId;
        this.activity = activity;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows any exception carried by the resumed result, before a dialog is built.
        ResultKt.throwOnFailure(result);
        GroupDialog dialog = new GroupDialog();
        dialog.setArguments(BundleKt.bundleOf(new Pair<>("groupId", groupId)));
        dialog.showSafely(activity, "RemoveAdsInvitationDialog");
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new RemoveAdsDialogCoroutine(groupId, activity, (Continuation) continuation);
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        return ((RemoveAdsDialogCoroutine) (Object) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }
}
