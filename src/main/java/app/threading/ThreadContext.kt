/*
 * Saves and restores thread-local state for the ThreadContextElements in a coroutine context.
 * updateThreadContext applies them and returns a token, and restoreThreadContext takes that token
 * back to undo them. The token's shape depends on how many elements are found: a marker for none,
 * the element's own old value for one, and a ThreadState for several.
 */
package app.threading

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

object ThreadContext {
    val noThreadElements = Symbol("NO_THREAD_ELEMENTS")
    /**
     * Folds to 0 when there are no elements, to the element itself when there is one, and to a
     * count from two up. For example, elements A then B give 0, then A, then A is not an Int so 1,
     * plus 1 makes 2.
     */
    val countElementsFolder: (Any?, CoroutineContext.Element) -> Any? =
        { countAll: Any?, element -> if (element is ThreadContextElement<*>) { (countAll as? Int ?: 1).let { count -> if (count == 0) element else count + 1 } } else countAll }
    val findElementFolder: (ThreadContextElement<*>?, CoroutineContext.Element) -> ThreadContextElement<*>? =
        { found, element -> found ?: (element as? ThreadContextElement<*>) }

    val collectElementsFolder: (ThreadState, CoroutineContext.Element) -> ThreadState =
        { state, element ->
            if (element is ThreadContextElement<*>) {
                @Suppress("UNCHECKED_CAST")
                val oldValue = (element as ThreadContextElement<Any?>).updateThreadContext(state.context)
                state.run { values[index] = oldValue; elements[index] = element; index += 1 }
            }
            state
        }

    fun restoreThreadContext(context: CoroutineContext, oldState: Any?) {
        if (oldState === noThreadElements) {
            return
        }
        if (oldState is ThreadState) {
            run {
                var index = oldState.elements.size
                // Restores in reverse order of update, so the last element applied is undone
                // first.
                while (index-- > 0) {
                    oldState.elements[index]!!.restoreThreadContext(context, oldState.values[index])
                }
            }
        } else {
            @Suppress("UNCHECKED_CAST")
            val element = context.fold(null, findElementFolder) as ThreadContextElement<Any?>
            element.restoreThreadContext(context, oldState)
        }
    }

    fun updateThreadContext(context: CoroutineContext, oldState: Any?): Any? {
        // A non-null oldState is taken as an earlier fold result, which skips the counting pass.
        return when (val state = oldState ?: context.fold(0, countElementsFolder)!!) {
            0 -> noThreadElements
            is Int -> context.fold(ThreadState(context, state), collectElementsFolder)
            else -> {
                @Suppress("UNCHECKED_CAST")
                (state as ThreadContextElement<Any?>).updateThreadContext(context)
            }
        }
    }
}
