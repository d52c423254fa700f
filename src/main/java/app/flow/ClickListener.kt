package app.flow

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** Runs block each time owner reaches STARTED, cancelling it when owner stops. */
fun collect(owner: LifecycleOwner, block: suspend CoroutineScope.() -> Unit): Job =
    owner.lifecycleScope.launch {
        // repeatOnLifecycle suspends until owner is destroyed, so the returned Job stays active
        // until then.
        owner.repeatOnLifecycle(Lifecycle.State.STARTED, block)
    }
