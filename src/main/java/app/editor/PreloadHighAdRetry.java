/*
 * Makes the same saveLargeImageToGallery call as PreloadHighAd, reading the selected quality at
 * invoke time and passing false. ShowOnSaveAd hands it to the ads service.
 */
package app.editor;

import ixvelio.app.remove.screen.editor.EditPhotoActivity;

public final class PreloadHighAdRetry extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final EditPhotoActivity activity;

    public PreloadHighAdRetry(EditPhotoActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        activity.viewModel().saveLargeImageToGallery(activity.getSelectedQuality(), false);
        return kotlin.Unit.INSTANCE;
    }
}
