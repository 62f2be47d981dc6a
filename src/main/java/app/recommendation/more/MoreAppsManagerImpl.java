package app.recommendation.more;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwnerKt;

import app.lifecycle2.LifecycleTasks;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * App-start task of the "more apps" screen: when the "moreApps" cap allows and the store holds
 * apps, the recommendation screen is shown and the round ends.
 */
public final class MoreAppsManagerImpl implements LifecycleTasks.QueuedTask {
    public final MoreAppsSource source;

    public MoreAppsManagerImpl(MoreAppsSource source) {
        this.source = source;
    }

    @Override
    public int run(FragmentActivity activity, Function0<Unit> onFinished) {
        // Counted before any check, so a run that shows nothing still counts.
        source.cache.countCall();
        // Asked before the cap, so the first run fills the store even when showing is not allowed.
        List<AppInfo> apps = source.store.getApps();
        if (apps.isEmpty() || !source.cache.isAllowed()) return 0;
        showActivity(activity, apps);
        return 2;
    }

    public void showActivity(FragmentActivity activity, List<AppInfo> apps) {
        // The launch is tied to the activity's lifecycle scope and is cancelled if the activity is
        // destroyed first.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT, new MoreAppsLaunchJob(activity, apps, null));
    }
}
