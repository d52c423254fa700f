/*
 * Sends a POPUP_REVERT_CLICK_CANCEL event with the session id, or an empty string if null, and
 * changes nothing else. RevertConfirmClick, by contrast, also launches the revert.
 */
package app.editor;

import android.os.Bundle;

import ixvelio.app.remove.screen.editor.EditPhotoActivity;

import tracking.AnalyticsHolder;

public final class RevertCancelClick extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final EditPhotoActivity activity;

    public RevertCancelClick(EditPhotoActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        String s = activity.sessionId();
        new Bundle();
        Bundle bundle = new Bundle();
        bundle.putString("session_id", s == null ? "" : s);
        AnalyticsHolder.forSource(sources.AnalyticsSource.APP).a.c(null, "POPUP_REVERT_CLICK_CANCEL", bundle, false, true, null);
        return kotlin.Unit.INSTANCE;
    }
}
