package app.timer

import android.os.SystemClock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The sleep timer: while it runs, [tickProgress] gets the milliseconds left on every tick; when the
 * time is up, [triggered] runs once.
 */
class ClockTimer(private val triggered: () -> Unit, private val tickProgress: (Long) -> Unit) {
    private var endMillis = 0L

    private var job: Job? = null

    /**
     * Milliseconds left, clamped at 0 so a late tick never reports a negative time.
     */
    internal val lazyValue = LazyValue { tickProgress((endMillis - SystemClock.uptimeMillis()).coerceAtLeast(0)) }

    val isRunning: Boolean
        get() = job != null

    /** Starts counting [durationMillis] down, in place of a run in progress. */
    fun start(durationMillis: Long) {
        // A run in progress is cancelled first, so its triggered never fires.
        stop()
        // Uptime does not follow wall-clock changes, but it pauses in deep sleep.
        endMillis = SystemClock.uptimeMillis() + durationMillis
        job = CoroutineScope(Dispatchers.Main).launch { StartTimerJob(this@ClockTimer, durationMillis).start() }
    }

    /** The time is up: the ticking ends and [triggered] runs. */
    fun onFinished() {
        lazyValue.stop(false)
        triggered()
    }

    /** Called once a run has ended: the timer is idle again. */
    fun start() {
        // Only forgets the job without cancelling it; isRunning turns false.
        job = null
    }

    /** Cancels a run; [triggered] does not run. */
    fun stop() {
        job?.cancel()
        job = null
        lazyValue.stop(false)
    }
}
