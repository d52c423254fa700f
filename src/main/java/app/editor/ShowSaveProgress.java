/*
 * Shows a loading popup with the popup_loading_save_image text, then asks the view model to save
 * the image to the gallery. The popup is shown first, so it is already up when the save starts. A
 * null string throws before either step happens.
 */
package app.editor;

import app.playback.Intrinsics;

import ixvelio.app.remove.screen.editor.EditPhotoActivity;

public final class ShowSaveProgress extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final EditPhotoActivity activity;

    public ShowSaveProgress(EditPhotoActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        EditPhotoActivity activity = this.activity;
        int requestCode = EditPhotoActivity.REQUEST_CODE;
        String string = activity.getString(ixvelio.app.remove.R.string.popup_loading_save_image);
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.popup_loading_save_image)");
        activity.showLoading(string);
        activity.viewModel().saveImageToGallery();
        return kotlin.Unit.INSTANCE;
    }
}
