/*
 * Switches the drawing view between erasing and drawing from a boolean. It first sends an
 * analytics event naming the chosen brush mode, tagged with the activity's session id. Then it
 * sets the drawing view's eraseMode flag to the same value.
 */
package app.editor;

import android.os.Bundle;

import app.playback.Intrinsics;

import ixvelio.app.remove.screen.editor.EditPhotoActivity;

import tracking.AnalyticsHolder;

public final class BrushModeToggle extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final EditPhotoActivity activity;

    public BrushModeToggle(EditPhotoActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public Object invoke(Object o) {
        boolean booleanValue = (Boolean) o;
        String defaultSessionId = "";
        // True sends EDITOR_CLICK_BRUSH_MODE_ERASER and false sends EDITOR_CLICK_BRUSH_MODE_DRAW.
        // In both branches a null session id is stored as the empty string, so the bundle always
        // carries a session_id key.
        if (booleanValue) {
            String sessionId = activity.sessionId();
            new Bundle();
            Bundle bundle = new Bundle();
            bundle.putString("session_id", sessionId != null ? sessionId : defaultSessionId);
            AnalyticsHolder.forSource(sources.AnalyticsSource.APP).a.c(null, "EDITOR_CLICK_BRUSH_MODE_ERASER", bundle, false, true, null);
        } else {
            String sessionId = activity.sessionId();
            new Bundle();
            Bundle bundle = new Bundle();
            bundle.putString("session_id", sessionId != null ? sessionId : defaultSessionId);
            AnalyticsHolder.forSource(sources.AnalyticsSource.APP).a.c(null, "EDITOR_CLICK_BRUSH_MODE_DRAW", bundle, false, true, null);
        }
        // Two bindings must exist: the activity's binding and the edit pad's drawing binding. If
        // either is null, an exception is thrown after the event has already been sent, and
        // eraseMode is left unchanged.
        databinding.EditPhotoBinding binding = activity.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        databinding.DrawingBinding drawingBinding = binding.editPad.drawingBinding;
        if (drawingBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        drawingBinding.drawingView.eraseMode = booleanValue;
        return kotlin.Unit.INSTANCE;
    }
}
