/*
 * Checks that invoking DelayedAction suspends before its block, runs the block once per call, and
 * skips it if cancelled while suspended.
 */
package lifecycle.delay

import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

class DelayedActionTest {

    @Test
    fun runsOncePerInvokeAfterDelay(): Unit = runBlocking {
        var runs = 0
        val action = DelayedAction(20) { runs++ }
        // UNDISPATCHED runs up to the first suspension, so 0 here shows action() suspends before
        // its block.
        val job = launch(start = CoroutineStart.UNDISPATCHED) { action(); action() }
        assertEquals(0, runs)
        job.join()
        assertEquals(2, runs)
    }

    @Test
    fun cancelledDuringWaitSkipsAction(): Unit = runBlocking {
        var ran = false
        val job = launch(start = CoroutineStart.UNDISPATCHED) { DelayedAction(10_000) { ran = true }() }
        job.cancelAndJoin()
        assertFalse(ran)
    }
}
