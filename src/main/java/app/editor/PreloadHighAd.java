/*
 * Asks the view model to save the large image to the gallery at the activity's currently selected
 * quality, with false as the second argument. ShowOnSaveAdWithFallback hands it to the ads
 * service.
 */
package app.editor;

import ixvelio.app.remove.screen.editor.EditPhotoActivity;

public final class PreloadHighAd extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final EditPhotoActivity activity;

    public PreloadHighAd(EditPhotoActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        activity.viewModel().saveLargeImageToGallery(activity.getSelectedQuality(), false);
        return kotlin.Unit.INSTANCE;
    }
}
