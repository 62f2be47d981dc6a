package app.ads;

import android.os.Handler;
import android.os.Looper;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Runs onTick on the main thread intervalMillis after it is set running, unless it is stopped first.
 */
public final class ScheduledJob {
    public final Function0<Unit> onTick;
    public final long intervalMillis;
    public Runnable job;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public ScheduledJob(final long millis, final Function0<Unit> defFunction) {
        this.intervalMillis = millis;
        this.onTick = defFunction;
    }

    // Cancels the pending job and, when running, posts a new one on the main thread.
    public final void setRunning(final boolean running) {
        Runnable current = this.job;
        if (current != null) {
            handler.removeCallbacks(current);
        }
        // Cleared even when not restarting, so a later call does not cancel a job twice.
        this.job = null;
        if (running) {
            this.job = onTick::invoke;
            handler.postDelayed(this.job, intervalMillis);
        }
    }
}
