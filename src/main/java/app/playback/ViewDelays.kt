package app.playback

import android.view.View
import androidx.lifecycle.ViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import lifecycle.delay.DelayedAction

/**
 * View.delayOnLifecycle in its `$default` form: runs action after delayMillis on the lifecycle
 * scope of the view's owner (so it is dropped if that owner is destroyed first). Mask bit 2 means
 * the dispatcher was left to its default, Dispatchers.Main.
 */
object ViewDelays {
    @JvmStatic
    fun runAfterDelay(view: View, delayMillis: Long, dispatcher: CoroutineDispatcher?, action: () -> Unit, mask: Int): Job? {
        // A null dispatcher also falls back to Dispatchers.Main, so the action runs on the main
        // thread unless one is passed.
        val context = if (mask and 2 != 0 || dispatcher == null) Dispatchers.Main else dispatcher
        // Null, and the action never runs, when no lifecycle owner is set on the view or its
        // ancestors.
        return ViewTreeLifecycleOwner.get(view)?.lifecycleScope?.launch(context) {
            DelayedAction(delayMillis, action)()
        }
    }
}
