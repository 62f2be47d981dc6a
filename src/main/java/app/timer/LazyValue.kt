/*
 * Runs onFinished over and over on the main dispatcher, each run after a one-millisecond delay.
 * Only the latest job is kept, so stop cancels the loop.
 */
package app.timer

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class LazyValue(private val onFinished: () -> Unit) {
    private var job: Job? = null

    /** Whether it ticks; setting it starts the ticker anew or stops it. */
    var isEnabled: Boolean
        get() = job != null
        set(value) = stop(value)

    fun stop(restart: Boolean) {
        job?.cancel()
        job = null
        if (restart) {
            start()
        }
    }

    fun start() {
        job = CoroutineScope(Dispatchers.Main).launch {
            delay(1)
            onFinished()
            // Relaunching replaces job, so a later stop cancels this new run.
            start()
        }
    }
}
