package app.lifecycle2;

import android.util.Log;

import androidx.fragment.app.r_2;

import playcore.t_2;

import java.util.ArrayList;

import m8.k_2;

import n8.b_2;

import v8.a_2;

import collection.i_2;

public final class CallbacksSynchronizer {
    public final r_2 activity;
    public ArrayList<LifecycleTasks.QueuedTask> tasks;

    public final a_2<k_2> onPreviousFinished;

    /** Whether the next queued task may be started */
    public boolean ready;
    public a_2<k_2> onAllFinished;
    public LifecycleTasks.QueuedTask currentTask;

    public CallbacksSynchronizer(r_2 activity) {
        this.activity = activity;
        onPreviousFinished = new PreviousTaskFinishedCallback();
    }

    private final class PreviousTaskFinishedCallback extends i_2 implements a_2<k_2> {
        PreviousTaskFinishedCallback() {
            super(0);
        }

        @Override
        public k_2 invoke() {
            CallbacksSynchronizer parent = CallbacksSynchronizer.this;
            Log.d(LOG_TAG, b_2.c(new Object[]{"onPreviousTaskFinished"}, " ", null, null, 0, null, null, 62));
            parent.ready = true;
            parent.checkNextTask();
            return k_2.a;
        }
    }

    public final void checkNextTask() {

        Log.d(LOG_TAG, b_2.c(new Object[]{"checkNextTask", ready, tasks, activity}, " ", null, null, 0, null, null, 62));

        ArrayList<LifecycleTasks.QueuedTask> localTasks;
        localTasks = tasks;
        if (ready && localTasks != null) {

            LifecycleTasks.QueuedTask task = localTasks.isEmpty() ? null : localTasks.get(0);
            currentTask = task;
            if (task != null) {
                localTasks.remove(task);
                int result = task.run(activity, new ResumeCallback(task));
                Log.d(LOG_TAG, b_2.c(new Object[]{"executing", task, "with result", result}, " ", null, null, 0, null, null, 62));
                switch (result) {
                    case 0:
                        // carry on with the next task
                        ready = true;
                        checkNextTask();
                        return;
                    case 1:
                        // wait for the next app open
                        Log.d(LOG_TAG, b_2.c(new Object[]{"awaiting next app Open", task}, " ", null, null, 0, null, null, 62));
                        return;
                    case 2:
                        break;
                    default:
                        return;
                }
            }

            // no more tasks or the task asked to finish
            a_2<k_2> finishedCallback = onAllFinished;
            if (finishedCallback != null)
                finishedCallback.invoke();
            onAllFinished = null;
            tasks = null;
            ready = false;
            currentTask = null;
            Log.d(LOG_TAG, b_2.c(new Object[]{"finishing CallbacksSynchronizer"}, " ", null, null, 0, null, null, 62));
            return;   // done
        }
    }

    private final class ResumeCallback extends i_2 implements a_2<k_2> {
        private final LifecycleTasks.QueuedTask task;

        ResumeCallback(LifecycleTasks.QueuedTask task) {
            super(0);
            this.task = task;
        }

        @Override
        public k_2 invoke() {
            // only the task that is still current may resume the queue
            if (t_2.f(CallbacksSynchronizer.this.currentTask, task)) {
                CallbacksSynchronizer.this.onPreviousFinished.invoke();
            }
            return k_2.a;
        }
    }

    private static final String LOG_TAG = "halo_lifecycle_lib";
}
