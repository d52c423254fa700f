/*
 * Hides the detected-objects list after sending an EDITOR_CLOSE_LIST_OBJECTS event that carries
 * the session id, or an empty string when there is none.
 */
package app.editor;

import android.os.Bundle;

import app.playback.Intrinsics;

import ixvelio.app.remove.screen.editor.EditPhotoActivity;

import tracking.AnalyticsHolder;

public final class HideObjectList extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final EditPhotoActivity activity;

    public HideObjectList(EditPhotoActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        String s = activity.sessionId();
        new Bundle();
        Bundle bundle = new Bundle();
        bundle.putString("session_id", s == null ? "" : s);
        AnalyticsHolder.forSource(sources.AnalyticsSource.APP).a.c(null, "EDITOR_CLOSE_LIST_OBJECTS", bundle, false, true, null);
        databinding.EditPhotoBinding binding = activity.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // 4 is View.INVISIBLE: the list stops drawing but keeps its layout space. OpenObjectList
        // sets it back to 0 (VISIBLE).
        binding.objectsList.setVisibility(4);
        return kotlin.Unit.INSTANCE;
    }
}
