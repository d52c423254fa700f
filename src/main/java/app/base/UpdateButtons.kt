package app.base

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import app.ui.click.DialogButton
import ixvelio.app.remove.R
import timber.log.Timber

private fun openUrl(activity: BaseActivity, url: String?) {
    // A null or empty address makes the update buttons open nothing.
    if (url.isNullOrEmpty()) return
    try {
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    } catch (e: ActivityNotFoundException) {
        Timber.w(e)
    }
}

/** The only button of the force-update dialog: opens the update page and leaves the dialog up. */
class ForceUpdateButton(private val activity: BaseActivity, private val url: String?) : DialogButton {
    override fun label(): String = activity.getString(R.string.common_update)

    /**
     * The dialog is not dismissed, so the user cannot get past it from here.
     */
    override fun onClick(dialog: Dialog?) {
        openUrl(activity, url)
    }
}

/** Update in the update-available dialog: opens the update page and closes the dialog. */
class UpdateButton(private val activity: BaseActivity, private val url: String?) : DialogButton {
    override fun label(): String = activity.getString(R.string.common_update)

    override fun onClick(dialog: Dialog?) {
        openUrl(activity, url)
        // Dismissed after the page is opened, and also when no page could be opened.
        dialog?.dismiss()
    }
}

/** Later in the update-available dialog: closes it. */
class LaterButton(private val activity: BaseActivity) : DialogButton {
    override fun label(): String = activity.getString(R.string.common_later)

    override fun onClick(dialog: Dialog?) {
        dialog?.dismiss()
    }
}

/** Runs when the update-available dialog goes away: ads may show again and the screen gets ready. */
class UpdateDialogDismissListener(private val activity: BaseActivity) : () -> Unit {
    override fun invoke() {
        // Cleared before onReady, so onReady already sees no update dialog showing.
        ixvelio.app.remove.repository.AdsService.isShowingUpdateDialog = false
        activity.onReady()
    }
}
