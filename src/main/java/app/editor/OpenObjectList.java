/*
 * Shows the detected-objects list after sending an EDITOR_OPEN_LIST_OBJECTS event with the session
 * id, or an empty string when it is null.
 */
package app.editor;

import android.os.Bundle;

import app.playback.Intrinsics;

import ixvelio.app.remove.screen.editor.EditPhotoActivity;

import tracking.AnalyticsHolder;

public final class OpenObjectList extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final EditPhotoActivity activity;

    public OpenObjectList(EditPhotoActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        String s = activity.sessionId();
        new Bundle();
        Bundle bundle = new Bundle();
        bundle.putString("session_id", s == null ? "" : s);
        AnalyticsHolder.forSource(sources.AnalyticsSource.APP).a.c(null, "EDITOR_OPEN_LIST_OBJECTS", bundle, false, true, null);
        databinding.EditPhotoBinding binding = activity.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // 0 is View.VISIBLE, which undoes the INVISIBLE (4) that HideObjectList sets. A null
        // binding throws after the event has already been sent.
        binding.objectsList.setVisibility(0);
        return kotlin.Unit.INSTANCE;
    }
}
