package app.timer

import app.threading.ThreadPools
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class LazyValue(private val onFinished: () -> Unit) {
    private var job: Job? = null

    fun stop(restart: Boolean) {
        job?.cancel()
        job = null
        if (restart) {
            start()
        }
    }

    /**
     * Relaunches itself after each call, so onFinished repeats about every millisecond until stop
     * cancels the job.
     */
    fun start() {
        job = CoroutineScope(ThreadPools.main).launch {
            delay(1)
            onFinished()
            start()
        }
    }
}
