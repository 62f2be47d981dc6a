/*
 * A coroutine body that opens MainActivity and passes the given app list in the intent extras
 * under the key "appsInfo". create and invoke each build a fresh job holding the same activity and
 * list, and invoke runs the body at once and returns Unit. The body never suspends.
 */
package app.recommendation.more;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import androidx.core.os.BundleKt;

import com.quanoria.android.apps.recommendation.lib.android.view.MainActivity;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import java.util.List;

import kotlin.Pair;
import kotlin.Unit;

@DebugMetadata(c = "com.quanoria.android.apps.recommendation.lib.android.more.MoreAppsManagerImpl$showActivity$1", f = "MoreAppsManagerImpl.kt", l = {}, m = "invokeSuspend")
public final class MoreAppsLaunchJob extends SuspendLambda implements Function2<Object, Object, Object> {

    public final List<AppInfo> apps;
    public final FragmentActivity activity;

    public MoreAppsLaunchJob(FragmentActivity activity, List<AppInfo> apps, Continuation<? super MoreAppsLaunchJob> completion) {
        super(2, (Continuation) completion);
        this.activity = activity;
        this.apps = apps;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // The value argument is ignored; only the captured activity and apps carry over to the new
        // instance.
        MoreAppsLaunchJob job = new MoreAppsLaunchJob(activity, this.apps, (Continuation) completion);
        return (Continuation) job;
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        MoreAppsLaunchJob job = new MoreAppsLaunchJob(activity, this.apps, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        job.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows the failure if the coroutine was resumed with one; otherwise the result is
        // unused.
        ResultKt.throwOnFailure(result);
        Intent intent = new Intent(activity, MainActivity.class);
        Pair[] pairs = new Pair[1];
        pairs[0] = new Pair<>("appsInfo", this.apps);
        intent.putExtras(BundleKt.bundleOf(pairs));
        // setFlags replaces every flag already on the intent with this single value.
        intent.setFlags(65536);
        activity.startActivity(intent);
        return Unit.INSTANCE;
    }
}
