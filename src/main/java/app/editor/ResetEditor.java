/*
 * A zero-argument callback that only calls resetEditor on the activity it was built with and
 * returns Unit.
 */
package app.editor;

import ixvelio.app.remove.screen.editor.EditPhotoActivity;

public final class ResetEditor extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final EditPhotoActivity activity;

    public ResetEditor(EditPhotoActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        EditPhotoActivity activity = this.activity;
        int requestCode = EditPhotoActivity.REQUEST_CODE;
        activity.resetEditor();
        return kotlin.Unit.INSTANCE;
    }
}
