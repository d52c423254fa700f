/*
 * Applies a newly chosen edit tool mode to the edit pad and its drawing view. It sends an
 * EDITOR_CLICK_BRUSH event for every mode and stores the mode on the pad. It turns the drawing
 * view's autoAi flag on only for AUTO_AI, and it allows one-finger scrolling and flinging in every
 * mode except BRUSH. Choosing AUTO_AI also sends its own event and, while the view model has not
 * scanned, shows a loading popup and starts an AI scan.
 */
package app.editor;

import android.os.Bundle;

import app.playback.Intrinsics;

import java.util.Objects;

import ixvelio.app.remove.customview.EditToolsView;
import ixvelio.app.remove.customview.SnapDrawingView;
import ixvelio.app.remove.customview.IxveLioPadView;
import ixvelio.app.remove.screen.editor.EditPhotoActivity;

import tracking.AnalyticsHolder;

public final class BrushToolSelect extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final EditPhotoActivity activity;

    public BrushToolSelect(EditPhotoActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public Object invoke(Object o) {
        EditToolsView.Mode mode = (EditToolsView.Mode) o;
        // A null mode fails here, before any event is sent or any state changes.
        Intrinsics.checkNotNullParameter(mode, "mode");
        String s = activity.sessionId();
        new Bundle();
        Bundle bundle = new Bundle();
        String defaultSessionId = "";
        bundle.putString("session_id", s == null ? "" : s);
        sources.AnalyticsSource analyticsSource = sources.AnalyticsSource.APP;
        AnalyticsHolder.forSource(analyticsSource).a.c(null, "EDITOR_CLICK_BRUSH", bundle, false, true, null);
        databinding.EditPhotoBinding binding = activity.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        IxveLioPadView editPad = binding.editPad;
        Objects.requireNonNull(editPad);
        editPad.toolMode = mode;
        databinding.DrawingBinding drawingBinding = editPad.drawingBinding;
        if (drawingBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        SnapDrawingView drawingView = drawingBinding.drawingView;
        EditToolsView.Mode autoAi = EditToolsView.Mode.AUTO_AI;
        drawingView.autoAi = mode == autoAi;
        // invalidate makes the drawing view redraw with the new autoAi value.
        drawingView.invalidate();
        EditToolsView.Mode brush = EditToolsView.Mode.BRUSH;
        // Example: BRUSH turns both one-finger scroll and fling off, while AUTO_AI or any other
        // mode turns both on.
        editPad.setOneFingerScrollEnabled(mode != brush);
        editPad.setFlingEnabled(mode != brush);
        if (mode == autoAi) {
            String sessionId = activity.sessionId();
            new Bundle();
            Bundle bundle1 = new Bundle();
            bundle1.putString("session_id", sessionId != null ? sessionId : defaultSessionId);
            AnalyticsHolder.forSource(analyticsSource).a.c(null, "EDITOR_CLICK_AUTO_AI", bundle1, false, true, null);
            // The loading popup and startAIScan run only while scanned is false. Once it reads
            // true, later AUTO_AI selections only send the event.
            if (!activity.viewModel().scanned) {
                EditPhotoActivity activity = this.activity;
                String string = activity.getString(ixvelio.app.remove.R.string.popup_loading_scan_objects);
                Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.popup_loading_scan_objects)");
                activity.showLoading(string);
                this.activity.viewModel().startAIScan();
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
