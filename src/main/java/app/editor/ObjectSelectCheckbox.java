/*
 * Handles a checkbox change for a detected object by mask id. It sends a select or deselect
 * checkbox event with the session id and the numeric mask id. It then flips that id in the drawing
 * view's selectedIds, redraws the drawing view and refreshes the activity UI.
 */
package app.editor;

import android.os.Bundle;

import app.playback.Intrinsics;

import java.util.Objects;

import ixvelio.app.remove.customview.SnapDrawingView;
import ixvelio.app.remove.customview.IxveLioPadView;
import ixvelio.app.remove.screen.editor.EditPhotoActivity;

import tracking.AnalyticsHolder;

public final class ObjectSelectCheckbox extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
    public final EditPhotoActivity activity;

    public ObjectSelectCheckbox(EditPhotoActivity activity) {
        super(2);
        this.activity = activity;
    }

    @Override
    public Object invoke(Object maskId, Object selected) {
        String s = (String) maskId;
        boolean booleanValue = (Boolean) selected;
        Intrinsics.checkNotNullParameter(s, "maskId");
        String defaultSessionId = "";
        if (booleanValue) {
            String sessionId = activity.sessionId();
            // parseInt needs a decimal id string: "7" gives mask_id 7, while a non-numeric id
            // throws before selectedIds changes.
            int parseInt = Integer.parseInt(s);
            new Bundle();
            Bundle bundle = new Bundle();
            bundle.putString("session_id", sessionId != null ? sessionId : defaultSessionId);
            bundle.putInt("mask_id", parseInt);
            AnalyticsHolder.forSource(sources.AnalyticsSource.APP).a.c(null, "EDITOR_OBJECT_SELECT_CHECKBOX", bundle, false, true, null);
        } else {
            String sessionId = activity.sessionId();
            int parseInt = Integer.parseInt(s);
            new Bundle();
            Bundle bundle = new Bundle();
            bundle.putString("session_id", sessionId != null ? sessionId : defaultSessionId);
            bundle.putInt("mask_id", parseInt);
            AnalyticsHolder.forSource(sources.AnalyticsSource.APP).a.c(null, "EDITOR_OBJECT_DESELECT_CHECKBOX", bundle, false, true, null);
        }
        databinding.EditPhotoBinding binding = activity.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        IxveLioPadView editPad = binding.editPad;
        Objects.requireNonNull(editPad);
        databinding.DrawingBinding drawingBinding = editPad.drawingBinding;
        if (drawingBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        SnapDrawingView drawingView = drawingBinding.drawingView;
        Objects.requireNonNull(drawingView);
        // Membership flips by the current contents: an id already in selectedIds is removed, and
        // otherwise it is added. The selected argument only picks the event name above.
        if (drawingView.selectedIds.contains(s)) {
            drawingView.selectedIds.remove(s);
        } else {
            drawingView.selectedIds.add(s);
        }
        // invalidate redraws the drawing view with the updated set before the activity's refreshUi
        // runs.
        drawingView.invalidate();
        activity.refreshUi();
        return kotlin.Unit.INSTANCE;
    }
}
