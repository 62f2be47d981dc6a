/*
 * Restarts the owner's ticker, waits delayMillis, then calls the owner's finish callback and
 * starts the owner again.
 */
package app.timer

import kotlinx.coroutines.delay

internal class StartTimerJob(
    private val owner: ClockTimer,
    private val delayMillis: Long
) {
    suspend fun start() {
        owner.lazyValue.stop(true)
        delay(delayMillis)
        owner.onFinished()
        owner.start()
    }
}
