/*
 * When tapped, passes the single tool this listener was built with to the tool dialog's
 * onToolSelected callback. The dialog stays open, and if the callback is null the tap does
 * nothing.
 */
package app.ui.click;

import android.view.View;

import app.playback.Intrinsics;
import kotlin.jvm.functions.Function1;

public final class ToolClickListener implements View.OnClickListener {
    public final ToolDialogFragment dialog;
    public final ToolDialogFragment.Tool tool;

    public ToolClickListener(ToolDialogFragment dialog, ToolDialogFragment.Tool tool) {
        this.dialog = dialog;
        this.tool = tool;
    }

    @Override
    public final void onClick(View view) {
        final ToolDialogFragment toolDialog = dialog;
        ToolDialogFragment.Tool selectedTool = tool;
        int instanceId = ToolDialogFragment.INSTANCE_ID;
        Intrinsics.checkNotNullParameter(toolDialog, "this$0");
        Intrinsics.checkNotNullParameter(selectedTool, "$tool");
        Function1 onToolSelected = toolDialog.onToolSelected;
        if (onToolSelected != null) {
            onToolSelected.invoke(selectedTool);
        }
    }
}
