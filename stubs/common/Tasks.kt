// Stand-in for kotlinx.coroutines.tasks.await on a GMS Task (the Task type is not served), under the name
// RemoteConfigRepository uses. The Task stand-ins are always complete: this returns the result or throws the failure.
package common

import com.google.android.gms.tasks.Task

/**
 * Never suspends or waits, unlike kotlinx await, which suspends until the Task completes.
 */
suspend fun <T> Task<T>.await(): T {
    exception?.let { throw it }
    return result
}
