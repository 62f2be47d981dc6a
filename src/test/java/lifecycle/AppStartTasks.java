package lifecycle;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.content.SharedPreferences;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.melralor.white.noise.lullabies.application.App;
import com.quanoria.android.apps.lifecycle.manager.lib.android.LifecycleManagerImpl;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import androidx.startup.AppInitializer;
import androidx.startup.InitializationProvider;

import java.lang.reflect.Field;
import java.time.Duration;

import org.robolectric.android.controller.ActivityController;

import app.billing.BillingInvitation;
import app.billing.BillingInvitationManager;
import app.lifecycle2.DeferredTaskWrapper;
import app.lifecycle2.LifecycleTasks;
import kotlin.Pair;
import kotlin.Unit;

/** Test helpers: the app's shared lifecycle manager, its tasks, cap preferences and analytics log. */
final class AppStartTasks {
    private AppStartTasks() {
    }

    /**
     * Installs androidx.startup's provider from the manifest, as the system does before the app's
     * onCreate (Robolectric does not), so that ProcessLifecycleOwner follows this test's activities.
     * The library's process-wide singletons are first cleared of earlier tests' application and
     * of their lifecycle managers, leaving this application's one.
     */
    static void processStarted() {
        try {
            // Cleared so that the provider below builds a new AppInitializer for this test's
            // application.
            Field instance = AppInitializer.class.getDeclaredField("sInstance");
            instance.setAccessible(true);
            instance.set(null, null);
            LifecycleOwner owner = ProcessLifecycleOwner.get();
            // Counters at 0 and pause and stop marked as sent make the owner look freshly stopped,
            // so this test's first activity dispatches ON_START again.
            for (String name : new String[]{"startedCounter", "resumedCounter", "pauseSent", "stopSent"}) {
                Field field = ProcessLifecycleOwner.class.getDeclaredField(name);
                field.setAccessible(true);
                if (field.getType() == int.class) field.setInt(owner, 0);
                else field.setBoolean(owner, true);
            }
            Field registry = ProcessLifecycleOwner.class.getDeclaredField("registry");
            registry.setAccessible(true);
            // A new registry drops the observers that earlier tests' managers added.
            registry.set(owner, new LifecycleRegistry(owner));
            owner.getLifecycle().addObserver(manager());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        Robolectric.setupContentProvider(InitializationProvider.class);
    }

    /** One app start: an app screen comes to the foreground and leaves; returns what it started, or null. */
    static Intent appStart(Class<? extends Activity> screen) {
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // Read before destroy. Null when the screen started nothing.
        Intent started = shadowOf(controller.get()).getNextStartedActivity();
        controller.pause().stop().destroy();
        // Longer than ProcessLifecycleOwner's stop delay, so the next appStart is a new foreground
        // event.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return started;
    }

    static LifecycleManagerImpl manager() {
        // The cast ties these helpers to LifecycleManagerImpl's startCallbacks and
        // createPersistedValue.
        return (LifecycleManagerImpl) LifecycleTasks.LifecycleManagerProvider.manager;
    }

    /**
     * The invitation is made once per process, so an earlier test's Application may hold it: it is
     * then made again, as App makes it, on this test's lifecycle manager.
     */
    static void invitationsOnThisApp() {
        for (Pair<LifecycleTasks.QueuedTask, LifecycleTasks.TaskPriority> pair : manager().startCallbacks) {
            // Every queued task is taken to be a DeferredTaskWrapper, and any other type fails the
            // cast. An invitation task already on this manager leaves nothing to do.
            if (((DeferredTaskWrapper) pair.getFirst()).delegate.getClass().getEnclosingClass() == BillingInvitationManager.class) return;
        }
        App app = (App) App.getAppContext();
        // Cleared first, so initialize makes the invitation again instead of keeping the earlier
        // one.
        BillingInvitation.instance = null;
        BillingInvitation.initialize(app, App.INVITATIONS, groupId -> {
            app.onInvitationAccepted(groupId);
            return Unit.INSTANCE;
        });
    }

    /** The app's queued task of the given type. */
    static <T> T task(Class<T> type) {
        for (Pair<LifecycleTasks.QueuedTask, LifecycleTasks.TaskPriority> pair : manager().startCallbacks) {
            LifecycleTasks.QueuedTask delegate = ((DeferredTaskWrapper) pair.getFirst()).delegate;
            // The first match wins.
            if (type.isInstance(delegate)) return type.cast(delegate);
        }
        throw new AssertionError("no task " + type);
    }

    static SharedPreferences capPrefs() {
        // The file the caps read, with the keys lastTime_<key>, numberOfCalls_<key> and
        // sharedLastTime.
        return App.getAppContext().getSharedPreferences("lifecycle-lib-android", Context.MODE_PRIVATE);
    }

    /** Makes the cap's own and shared times long past and sets its call count. */
    static void capTimesPassed(String key, int calls) {
        // 1 ms after the epoch is past any interval. commit is synchronous, so the next check
        // reads the new values.
        capPrefs().edit().putLong("lastTime_" + key, 1L).putLong("sharedLastTime", 1L).putInt("numberOfCalls_" + key, calls).commit();
    }

    static boolean analyticsLogged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Analytics")) {
            // && binds before ||. String.valueOf turns a null message into "null" instead of
            // failing.
            if (item.msg.contains(text) || item.throwable != null && String.valueOf(item.throwable.getMessage()).contains(text)) return true;
        }
        return false;
    }

    /** Detaches the manager from ProcessLifecycleOwner, which outlives the test's Application. */
    static void tearDown() {
        // Removed before the field is cleared, since manager() reads that field.
        ProcessLifecycleOwner.get().getLifecycle().removeObserver(manager());
        LifecycleTasks.LifecycleManagerProvider.manager = null;
    }
}
