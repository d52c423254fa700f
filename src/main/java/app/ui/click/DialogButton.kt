package app.ui.click

import android.app.Dialog

/** A button of MessageDialogFragment: its label and what a click does with the dialog. */
interface DialogButton {
    fun label(): String
    /**
     * dialog may be null; MessageDialogFragment passes its dialog property as it is.
     */
    fun onClick(dialog: Dialog?)
}
