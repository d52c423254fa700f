/*
 * Sends an EDITOR_CLICK_TAB_OTHER event with the activity's session id, using an empty string for
 * null. It changes no views or editor state and returns Unit.
 */
package app.editor;

import android.os.Bundle;

import ixvelio.app.remove.screen.editor.EditPhotoActivity;

import tracking.AnalyticsHolder;

public final class OtherTabClick extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final EditPhotoActivity activity;

    public OtherTabClick(EditPhotoActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        String s = activity.sessionId();
        new Bundle();
        Bundle bundle = new Bundle();
        bundle.putString("session_id", s == null ? "" : s);
        AnalyticsHolder.forSource(sources.AnalyticsSource.APP).a.c(null, "EDITOR_CLICK_TAB_OTHER", bundle, false, true, null);
        return kotlin.Unit.INSTANCE;
    }
}
