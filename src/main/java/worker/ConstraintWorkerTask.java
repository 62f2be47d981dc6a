/*
 * Runnable that, while holding the monitor of worker.t, calls worker.b() if worker.u is set and
 * otherwise hands the future to worker.v.l.
 */
package worker;

import androidx.work.impl.workers.ConstraintTrackingWorker;

import future.ResultFuture;

public class ConstraintWorkerTask implements Runnable{

    public final ResultFuture future;
    public final ConstraintTrackingWorker worker;

    public ConstraintWorkerTask(ConstraintTrackingWorker worker, ResultFuture future) {
        this.worker = worker;
        this.future = future;
    }

    @Override
    public void run() {
        // Reading the flag and acting on it inside one lock means other code that synchronizes on
        // worker.t cannot change it in between.
        synchronized (worker.t) {
            if (worker.u) {
                worker.b();
            } else {
                worker.v.l(future);
            }
        }
    }
}
