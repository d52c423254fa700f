package app.base

import android.content.Intent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import ixvelio.app.remove.screen.restyle.RestyleActivity

/**
 * Follows the view model's events while the screen is started: navigation events open the tool's
 * screen, anything else goes to onUiEvent.
 */
suspend fun collectViewEvents(activity: BaseActivity) {
    // repeatOnLifecycle suspends until the screen is destroyed, so this needs its own coroutine.
    activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
        activity.getViewModel().events.collect { event ->
            when (event) {
                BaseViewModel.Navigation.RemoveObjects -> activity.openEditPhoto()
                BaseViewModel.Navigation.Enhance -> activity.openEnhanceImage()
                // The sample-image flag is passed on from this screen's intent; if absent, it is
                // false.
                BaseViewModel.Navigation.Restyle -> activity.startActivity(
                    Intent(activity, RestyleActivity::class.java).putExtra(
                        "ARG_IS_SAMPLE_IMAGE",
                        activity.intent?.getBooleanExtra("ARG_IS_SAMPLE_IMAGE", false) ?: false
                    )
                )
                else -> activity.onUiEvent(event)
            }
        }
    }
}

/**
 * Shows each API error the view model reports; Retry closes the dialog and hands the failed step's
 * event back to the screen.
 */
suspend fun collectApiErrors(activity: BaseActivity) {
    activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
        activity.getViewModel().errors.collect { error ->
            activity.dismissCurrentDialog()
            activity.showErrorDialog(error.type, error.message) { dialog ->
                dialog?.dismiss()
                // Retry replays the failed step through onUiEvent, not through the navigation
                // branch.
                activity.onUiEvent(error.retryEvent)
            }
        }
    }
}
