package adstate

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** Runs [action] in a scope once [delayMillis] have passed; cancelled with the scope. */
class DelayedInvocation(private val delayMillis: Long, private val action: () -> Unit) {
    /**
     * Cancelling the returned Job during the delay keeps action from running.
     */
    fun launchIn(scope: CoroutineScope): Job = scope.launch {
        delay(delayMillis)
        action()
    }
}
