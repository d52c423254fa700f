/*
 * Calls the view model's saveImageToGallery directly and returns Unit. Unlike ShowSaveProgress, it
 * shows no loading popup.
 */
package app.editor;

import ixvelio.app.remove.screen.editor.EditPhotoActivity;

public final class TriggerSave extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final EditPhotoActivity activity;

    public TriggerSave(EditPhotoActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        activity.viewModel().saveImageToGallery();
        return kotlin.Unit.INSTANCE;
    }
}
