/*
 * Launches the invitation interstitial for one group unless an instance already exists. When run,
 * it reads the lifecycle manager's weakly held list of created activities and keeps those that are
 * still alive and are FragmentActivity instances. It returns early if any of these is an
 * InvitationInterstitialActivity; otherwise it starts the interstitial from the captured activity,
 * with the group id as an extra. The body has no suspension points, so it completes in one step.
 */
package app.activity;

import android.content.Intent;

import androidx.core.os.BundleKt;
import androidx.fragment.app.FragmentActivity;

import com.quanoria.android.apps.billing.invitation.lib.android.interstitial.InvitationInterstitialActivity;
import com.quanoria.android.apps.lifecycle.manager.lib.android.LifecycleManagerImpl;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

import kotlin.Pair;
import kotlin.Unit;

@DebugMetadata(c = "com.quanoria.android.apps.billing.invitation.lib.android.interstitial.InvitationInterstitialManagerImpl$showActivity$1", f = "InvitationInterstitialManagerImpl.kt", l = {}, m = "invokeSuspend")
public final class ShowInvitationCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    // The holder's lifecycle manager must be a LifecycleManagerImpl, since invokeSuspend casts it
    // to read createdActivities.
    public final ManagerHolder $this_showActivity;
    public final FragmentActivity $activity;
    // Group whose interstitial is shown; it is handed to the new activity under the groupId extra.
    public final int $groupId;

    public ShowInvitationCoroutine(ManagerHolder $this_showActivity, FragmentActivity $activity, int $groupId, Continuation<? super ShowInvitationCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.$this_showActivity = $this_showActivity;
        this.$activity = $activity;
        this.$groupId = $groupId;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the coroutine was resumed with a failure, so nothing is launched on an error
        // result.
        ResultKt.throwOnFailure(obj);
        Iterable createdActivities = ((LifecycleManagerImpl) this.$this_showActivity.lifecycleManager).createdActivities;
        ArrayList arrayList = new ArrayList();
        Iterator it = createdActivities.iterator();
        while (it.hasNext()) {
            // Entries whose activity has been collected return null and, like objects that are not
            // a FragmentActivity, are dropped.
            Object activity = ((WeakReference) it.next()).get();
            FragmentActivity value2 = activity instanceof FragmentActivity ? (FragmentActivity) activity : null;
            if (value2 != null) {
                arrayList.add(value2);
            }
        }
        // Do not open a second interstitial while one is already alive.
        Object existing = null;
        for (Object obj2 : arrayList) {
            if (obj2 instanceof InvitationInterstitialActivity) {
                existing = obj2;
                break;
            }
        }
        if (existing != null) {
            return Unit.INSTANCE;
        }
        FragmentActivity activity = this.$activity;
        Intent intent = new Intent(activity, InvitationInterstitialActivity.class);
        int i = this.$groupId;
        // For group 3 the intent carries the extra groupId=3, boxed as an Integer.
        intent.putExtras(BundleKt.bundleOf(new Pair<>("groupId", Integer.valueOf(i))));
        activity.startActivity(intent);
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        // Builds a fresh copy with the same captured holder, activity and group; the value
        // argument is ignored.
        return (Continuation<Unit>) (Continuation) new ShowInvitationCoroutine(this.$this_showActivity, this.$activity, this.$groupId, (Continuation) continuation);
    }

    @Override
    public Object invoke(Object coroutineScope, Object continuation) {
        // Runs the body at once on a new instance; the scope argument is unused and the result is
        // always Unit.
        return new ShowInvitationCoroutine(this.$this_showActivity, this.$activity, this.$groupId, (Continuation) continuation).invokeSuspend(Unit.INSTANCE);
    }
}
