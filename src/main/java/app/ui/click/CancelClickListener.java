/*
 * Handles a tap on the confirm dialog's cancel area. It runs the dialog's onCancel callback if one
 * is set, then dismisses the dialog, so the callback runs while the dialog is still showing.
 */
package app.ui.click;

import android.view.View;

import app.playback.Intrinsics;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class CancelClickListener implements View.OnClickListener {
    public final ConfirmDialogFragment dialog;

    public CancelClickListener(ConfirmDialogFragment dialog) {
            this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        final ConfirmDialogFragment confirmDialog = dialog;
        int instanceId = ConfirmDialogFragment.INSTANCE_ID;
        Intrinsics.checkNotNullParameter(confirmDialog, "this$0");
        Function0<Unit> onCancel = confirmDialog.onCancel;
        if (onCancel != null) {
            onCancel.invoke();
        }
        confirmDialog.dismiss();
    }
}
