/*
 * Runs scheduled app-start tasks each time the whole process comes to the foreground, against the
 * activity most recently started or resumed. It follows every activity's callbacks to hold that
 * activity weakly and to keep weak references to created activities, and it follows the process
 * lifecycle for onStart. schedule stores each task with a priority from 0 to 1, and onStart runs
 * them in descending priority until one returns non-zero. A result of 1 hands the later tasks that
 * wait for more important ones to a CallbacksSynchronizer, kept as pendingAppStart until it
 * reports all finished, and while it is kept, a new start on the same activity is skipped.
 */
package com.quanoria.android.apps.lifecycle.manager.lib.android;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import kotlin.reflect.KClass;

import app.lifecycle2.CallbacksSynchronizer;
import app.lifecycle2.DeferredTaskWrapper;
import app.lifecycle2.FrequencyCapCondition;
import app.lifecycle2.LifecycleTasks;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;

import kotlin.Pair;
import kotlin.Triple;
import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class LifecycleManagerImpl implements LifecycleTasks, Application.ActivityLifecycleCallbacks, DefaultLifecycleObserver {
    public final Application application;
    /**
     * Non-null while a waiting chain runs; its onAllFinished callback clears it.
     */
    public CallbacksSynchronizer pendingAppStart;
    /**
     * Held weakly so a finished activity can be collected; set on start and resume, cleared on any
     * destroy.
     */
    public WeakReference<Activity> resumedActivity;
    /**
     * Activity classes for which onStart runs nothing, matched by exact runtime class.
     */
    public HashSet<KClass<?>> disabledActivityTypes;

    public LinkedHashSet<WeakReference<Activity>> createdActivities;

    /**
     * Tasks with their priorities; as a HashSet it has no order of its own, so onStart sorts it
     * every time.
     */
    public final HashSet<Pair<QueuedTask, TaskPriority>> startCallbacks;

    public LifecycleManagerImpl(Application application) {
        this.application = application;
        application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        this.startCallbacks = new HashSet<>();
        this.createdActivities = new LinkedHashSet<>();
        this.disabledActivityTypes = new HashSet<>();
    }

    @Override
    public void schedule(QueuedTask queuedTask, TaskPriority taskPriority) {
        double priority = taskPriority.getPriority();
        // The negated check also rejects NaN, since every comparison with NaN is false.
        if (!(priority >= 0.0d && priority <= 1.0d)) {
            throw new IllegalArgumentException("Priority has to be between 0 and 1".toString());
        }
        // The stored task is the wrapper, so the wrapper is what runs and what the index lookups
        // in onStart compare.
        this.startCallbacks.add(new Pair(new DeferredTaskWrapper(queuedTask), taskPriority));
    }

    @Override
    public void onStart(LifecycleOwner lifecycleOwner) {
        Intrinsics.checkNotNullParameter(lifecycleOwner, "owner");
        CallbacksSynchronizer previousAppStart = this.pendingAppStart;
        String message;
        // A chain still running on the same activity blocks a new app start; a chain left over
        // from another activity is dropped below.
        if (previousAppStart != null && Intrinsics.areEqual(previousAppStart.activity, getCurrentActivity())) {
            message = ArraysKt.joinToString(new Object[]{"Not calling app start - previous app start not finished"}, " ", "", "", -1, "...", null);
        } else {
            Triple stoppedAt = null;
            this.pendingAppStart = null;
            FragmentActivity currentActivity = getCurrentActivity();
            if (currentActivity == null) {
                message = ArraysKt.joinToString(new Object[]{"Not calling app start - no current activity"}, " ", "", "", -1, "...", null);
            } else {
                // getOrCreateKotlinClass gives the KClass of the exact runtime class, so a
                // subclass of a disabled type is not matched.
                if (!this.disabledActivityTypes.contains(Reflection.getOrCreateKotlinClass(currentActivity.getClass()))) {
                    Iterable sorted = CollectionsKt.sortedWith(this.startCallbacks, new LifecycleManagerImpl$PriorityComparator<>());
                    for (Pair pair : (Iterable<Pair>) sorted) {
                        // Each task gets its own synchronizer and is handed that synchronizer's
                        // onPreviousFinished callback.
                        CallbacksSynchronizer synchronizer = new CallbacksSynchronizer(currentActivity);
                        int result = ((QueuedTask) pair.getFirst()).run(currentActivity, synchronizer.onPreviousFinished);
                        Log.d("halo_lifecycle_lib", ArraysKt.joinToString(new Object[]{"executing", pair.getFirst(), "with result", Integer.valueOf(result)}, " ", "", "", -1, "...", null));
                        // Zero moves on to the next task; any other result stops the loop and
                        // records the task, its result and its synchronizer.
                        if (result != 0) {
                            stoppedAt = new Triple(pair.getFirst(), Integer.valueOf(result), synchronizer);
                            break;
                        }
                    }
                    // Only a result of 1 starts a waiting chain; any other non-zero result ends
                    // this start with pendingAppStart left null.
                    if (stoppedAt != null && ((Number) stoppedAt.getSecond()).intValue() == 1) {
                        ArrayList tasks = new ArrayList(CollectionsKt.collectionSizeOrDefault(sorted, 10));
                        for (Pair pair : (Iterable<Pair>) sorted) {
                            tasks.add((QueuedTask) pair.getFirst());
                        }
                        // Example: sorted A 0.9, B 0.5 returning 1, C 0.3 waiting for more
                        // important tasks, D 0.1 plain; stoppedIndex is 1, only C is queued, and D
                        // does not run in this start.
                        int stoppedIndex = tasks.indexOf(stoppedAt.getFirst());
                        // Later tasks that wait for the more important ones to finish
                        ArrayList waiting = new ArrayList();
                        for (Object element : sorted) {
                            Pair pair = (Pair) element;
                            ArrayList allTasks = new ArrayList(CollectionsKt.collectionSizeOrDefault(sorted, 10));
                            for (Pair other : (Iterable<Pair>) sorted) {
                                allTasks.add((QueuedTask) other.getFirst());
                            }
                            if (allTasks.indexOf(pair.getFirst()) > stoppedIndex && pair.getSecond() instanceof TaskPriority.AfterMoreImportantPriority) {
                                waiting.add(element);
                            }
                        }
                        ArrayList waitingTasks = new ArrayList(CollectionsKt.collectionSizeOrDefault(waiting, 10));
                        for (Pair pair : (ArrayList<Pair>) waiting) {
                            waitingTasks.add((QueuedTask) pair.getFirst());
                        }
                        CallbacksSynchronizer synchronizer = (CallbacksSynchronizer) stoppedAt.getThird();
                        final class AppStartFinishedCallback extends Lambda implements Function0 {
                            public AppStartFinishedCallback() {
                                super(0);
                            }

                            @Override
                            public Object invoke() {
                                LifecycleManagerImpl.this.pendingAppStart = null;
                                return Unit.INSTANCE;
                            }
                        }
                        // Clearing pendingAppStart when the chain ends lets the next process start
                        // run tasks again.
                        synchronizer.onAllFinished = new AppStartFinishedCallback();
                        synchronizer.tasks = new ArrayList<>(waitingTasks);
                        // Stored before the chain starts, so a synchronous finish clears
                        // pendingAppStart for good.
                        this.pendingAppStart = synchronizer;
                        synchronizer.checkNextTask();
                    }
                    // The path that ran tasks returns here without logging.
                    return;
                }
                message = ArraysKt.joinToString(new Object[]{"Not calling app start - activity (" + currentActivity + ") disabled from app start"}, " ", "", "", -1, "...", null);
            }
        }
        // Logs why no tasks ran.
        Log.d("halo_lifecycle_lib", message);
    }

    @Override
    public void onResume(LifecycleOwner lifecycleOwner) {
        DefaultLifecycleObserver.super.onResume(lifecycleOwner);
    }

    @Override
    public void onDestroy(LifecycleOwner lifecycleOwner) {
        DefaultLifecycleObserver.super.onDestroy(lifecycleOwner);
    }

    @Override
    public void onCreate(LifecycleOwner lifecycleOwner) {
        DefaultLifecycleObserver.super.onCreate(lifecycleOwner);
    }

    @Override
    public void onPause(LifecycleOwner lifecycleOwner) {
        DefaultLifecycleObserver.super.onPause(lifecycleOwner);
    }

    @Override
    public void onStop(LifecycleOwner lifecycleOwner) {
        DefaultLifecycleObserver.super.onStop(lifecycleOwner);
    }

    @Override
    public ShowCondition createPersistedValue(String key, Long l, Integer num, Long l2) {
        Intrinsics.checkNotNullParameter(key, "key");
        // All keys share one private preferences file, and the three nullable numbers are passed
        // to FrequencyCapCondition unchanged.
        SharedPreferences sharedPreferences = this.application.getSharedPreferences("lifecycle-lib-android", 0);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getSharedPreferences(\"li\u2026d\", Context.MODE_PRIVATE)");
        return new FrequencyCapCondition(sharedPreferences, key, l, num, l2);
    }

    /**
     * Null when no reference is held, when the activity has been collected, or when it is not a
     * FragmentActivity.
     */
    public FragmentActivity getCurrentActivity() {
        WeakReference<Activity> weakReference = this.resumedActivity;
        Activity activity = null;
        if (weakReference != null) {
            activity = weakReference.get();
        }
        if (activity instanceof FragmentActivity) {
            return (FragmentActivity) activity;
        }
        return null;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // WeakReference does not override equals, so each creation adds a new entry, and entries
        // leave only through onActivityDestroyed.
        this.createdActivities.add(new WeakReference<>(activity));
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // Cleared on any destroy, even of an activity other than the one held, until the next
        // start or resume sets it again.
        this.resumedActivity = null;
        // The matcher removes this activity's references and any that are already empty.
        CollectionsKt.removeAll(this.createdActivities, new LifecycleManagerImpl$ActivityMatcher(activity));
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        this.resumedActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(bundle, "outState");
    }

    @Override
    public void onActivityStarted(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // Set on start as well as resume, so an activity counts as current once it is visible,
        // before it resumes.
        this.resumedActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }
}
