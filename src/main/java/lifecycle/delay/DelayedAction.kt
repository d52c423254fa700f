/*
 * Suspends for a fixed delay, then runs the stored callback once per call.
 */
package lifecycle.delay

import kotlinx.coroutines.delay

class DelayedAction(
    private val delayMillis: Long,
    private val action: () -> Unit
)
{
    suspend operator fun invoke()
    {
        // If the coroutine is cancelled during this delay, the action never runs.
        delay(delayMillis)
        action()
    }
}
