/*
 * Runs queued tasks one at a time against an activity, taking each from the head of tasks.
 * checkNextTask does nothing until ready is true and tasks is set; a task that returns 0 is
 * followed at once by the next, one that returns 1 leaves the queue waiting until its completion
 * callback fires, and a result of 2 or an empty list ends the run. Ending calls onAllFinished and
 * clears all queue state.
 */
package app.lifecycle2;

import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CallbacksSynchronizer {
    public final FragmentActivity activity;
    /**
     * Null when no run is in progress; checkNextTask removes each task from it as that task
     * starts.
     */
    public ArrayList<LifecycleTasks.QueuedTask> tasks;

    public final Function0<Unit> onPreviousFinished;

    /** Whether the next queued task may be started */
    public boolean ready;
    public Function0<Unit> onAllFinished;
    /**
     * The task whose completion may resume the queue; null once a run ends or the list is empty.
     */
    public LifecycleTasks.QueuedTask currentTask;

    public CallbacksSynchronizer(FragmentActivity activity) {
        this.activity = activity;
        onPreviousFinished = new PreviousTaskFinishedCallback();
    }

    private final class PreviousTaskFinishedCallback extends Lambda<Unit> implements Function0<Unit> {
        PreviousTaskFinishedCallback() {
            super(0);
        }

        @Override
        public Unit invoke() {
            CallbacksSynchronizer parent = CallbacksSynchronizer.this;
            Log.d(LOG_TAG, ArraysKt.joinToString(new Object[]{"onPreviousTaskFinished"}, " ", "", "", -1, "...", null));
            parent.ready = true;
            parent.checkNextTask();
            return Unit.INSTANCE;
        }
    }

    public final void checkNextTask() {

        Log.d(LOG_TAG, ArraysKt.joinToString(new Object[]{"checkNextTask", ready, tasks, activity}, " ", "", "", -1, "...", null));

        ArrayList<LifecycleTasks.QueuedTask> localTasks;
        localTasks = tasks;
        if (ready && localTasks != null) {

            // With tasks [A, B] where A returns 0 and B returns 1: A starts, the recursive call
            // starts B, and the queue waits; when B signals completion it is still current, so
            // ready is set and this method finds the list empty and finishes.
            LifecycleTasks.QueuedTask task = localTasks.isEmpty() ? null : localTasks.get(0);
            currentTask = task;
            if (task != null) {
                localTasks.remove(task);
                int result = task.run(activity, new ResumeCallback(task));
                Log.d(LOG_TAG, ArraysKt.joinToString(new Object[]{"executing", task, "with result", result}, " ", "", "", -1, "...", null));
                switch (result) {
                    case 0:
                        // carry on with the next task
                        ready = true;
                        checkNextTask();
                        return;
                    case 1:
                        // wait for the next app open
                        Log.d(LOG_TAG, ArraysKt.joinToString(new Object[]{"awaiting next app Open", task}, " ", "", "", -1, "...", null));
                        return;
                    case 2:
                        break;
                    // Any other result returns without finishing and without resuming the queue.
                    default:
                        return;
                }
            }

            // no more tasks or the task asked to finish
            Function0<Unit> finishedCallback = onAllFinished;
            if (finishedCallback != null)
                finishedCallback.invoke();
            onAllFinished = null;
            tasks = null;
            ready = false;
            currentTask = null;
            Log.d(LOG_TAG, ArraysKt.joinToString(new Object[]{"finishing CallbacksSynchronizer"}, " ", "", "", -1, "...", null));
            return;   // done
        }
    }

    private final class ResumeCallback extends Lambda<Unit> implements Function0<Unit> {
        private final LifecycleTasks.QueuedTask task;

        ResumeCallback(LifecycleTasks.QueuedTask task) {
            super(0);
            this.task = task;
        }

        @Override
        public Unit invoke() {
            // only the task that is still current may resume the queue
            if (Intrinsics.areEqual(CallbacksSynchronizer.this.currentTask, task)) {
                CallbacksSynchronizer.this.onPreviousFinished.invoke();
            }
            return Unit.INSTANCE;
        }
    }

    private static final String LOG_TAG = "halo_lifecycle_lib";
}
