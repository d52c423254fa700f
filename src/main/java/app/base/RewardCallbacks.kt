package app.base

import timber.log.Timber

/** The reward ad granted its reward; the close callback reads this. */
class RewardEarnedCallback(@Suppress("UNUSED_PARAMETER") activity: BaseActivity) : () -> Unit {
    override fun invoke() {
        earned = true
    }

    companion object {
        /**
         * Shared by every instance and screen; only the close callback clears it.
         */
        internal var earned = false
    }
}

/** The reward ad closed: continue the blocked save if the reward was earned, otherwise decline. */
class RewardAdClosedCallback(private val activity: BaseActivity) : () -> Unit {
    override fun invoke() {
        if (RewardEarnedCallback.earned) {
            // Reset before continuing, so the next ad starts unrewarded.
            RewardEarnedCallback.earned = false
            activity.onResultDelivered()
        } else {
            activity.onRewardDeclined()
        }
    }
}

/**
 * Only logs: the blocked save neither continues nor is declined.
 */
object RewardAdErrorCallback : () -> Unit {
    override fun invoke() {
        Timber.w("reward ad failed to show")
    }
}

/** Listener of the share prompt opened from the saved-image popup. */
object ShareDialogCloseListener : app.ui.click.ShareDialogFragment.ShareDialogListener {
    override fun onClose() {
        Timber.d("share prompt closed")
    }
}
