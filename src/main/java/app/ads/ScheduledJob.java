package app.ads;

import oblanex.ScopeFactory;

import basics.VoidValue;

import builders.Launcher;

import coroutines.DispatcherHolder;
import coroutines.TaskHandle;

import functions.Action;

import mainthread.MainDispatcherSource;

/**
 * Runs onTick on the main dispatcher while running; intervalMillis is kept for the launched task.
 */
public final class ScheduledJob {
    public final Action<VoidValue> onTick;
    public final long intervalMillis;
    public TaskHandle job;

    public ScheduledJob(final long millis, final Action<VoidValue> defFunction) {
        this.intervalMillis = millis;
        this.onTick = defFunction;
    }

    // Cancels the pending job and, when running, launches a new one on the main dispatcher.
    public final void setRunning(final boolean running) {
        TaskHandle current = this.job;
        if (current != null) {
            TaskHandle.Defaults.cancel(current, null, 1, null);
        }
        // Cleared even when not restarting, so a later call does not cancel a job twice.
        this.job = null;
        if (running) {
            DispatcherHolder dispatchers = DispatcherHolder.INSTANCE;
            this.job = Launcher.launch(ScopeFactory.create(MainDispatcherSource.dispatcher), null, null, new PurchasesResult(this, null), 3, null);
        }
    }
}
