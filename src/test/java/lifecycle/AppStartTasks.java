package lifecycle;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.ProcessLifecycleOwner;

import com.melralor.white.noise.lullabies.application.App;
import com.quanoria.android.apps.lifecycle.manager.lib.android.LifecycleManagerImpl;

import org.robolectric.shadows.ShadowLog;

import app.lifecycle2.DeferredTaskWrapper;
import app.lifecycle2.LifecycleTasks;
import kotlin.Pair;

/** Test helpers: the app's shared lifecycle manager, its tasks, cap preferences and analytics log. */
final class AppStartTasks {
    private AppStartTasks() {
    }

    static LifecycleManagerImpl manager() {
        return (LifecycleManagerImpl) LifecycleTasks.LifecycleManagerProvider.manager;
    }

    /** The app's queued task of the given type. */
    static <T> T task(Class<T> type) {
        for (Pair<LifecycleTasks.QueuedTask, LifecycleTasks.TaskPriority> pair : manager().startCallbacks) {
            LifecycleTasks.QueuedTask delegate = ((DeferredTaskWrapper) pair.getFirst()).delegate;
            if (type.isInstance(delegate)) return type.cast(delegate);
        }
        throw new AssertionError("no task " + type);
    }

    static SharedPreferences capPrefs() {
        return App.getAppContext().getSharedPreferences("lifecycle-lib-android", Context.MODE_PRIVATE);
    }

    /** Makes the cap's own and shared times long past and sets its call count. */
    static void capTimesPassed(String key, int calls) {
        capPrefs().edit().putLong("lastTime_" + key, 1L).putLong("sharedLastTime", 1L).putInt("numberOfCalls_" + key, calls).commit();
    }

    static boolean analyticsLogged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Analytics")) {
            if (item.msg.contains(text)) return true;
        }
        return false;
    }

    /** Detaches the manager from ProcessLifecycleOwner, which outlives the test's Application. */
    static void tearDown() {
        ProcessLifecycleOwner.get().getLifecycle().removeObserver(manager());
        LifecycleTasks.LifecycleManagerProvider.manager = null;
    }
}
