package app.ui.state

import androidx.annotation.StringRes

/** Loading state a view model exposes; BaseActivity shows the progress dialog while Showing. */
sealed class LoadingState {
    /**
     * The state in which no progress dialog is shown.
     */
    object Hidden : LoadingState()
    /**
     * messageRes must be a string resource id.
     */
    data class Showing(@StringRes val messageRes: Int) : LoadingState()
}
