/*
 * Asks AdsService to show the ON_SAVE ad with three callbacks built on the same activity, and
 * false as the final argument. The callbacks are PreloadHighAd, NotWatchAdToast, and ShowOnSaveAd,
 * which itself asks for the ON_SAVE ad again.
 */
package app.editor;

import ixvelio.app.remove.repository.AdsService;
import ixvelio.app.remove.screen.editor.EditPhotoActivity;

public final class ShowOnSaveAdWithFallback extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final EditPhotoActivity activity;

    public ShowOnSaveAdWithFallback(EditPhotoActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        AdsService service = AdsService.INSTANCE;
        EditPhotoActivity activity = this.activity;
        service.showAdWithFallback(activity, AdsService.AdsPosition.ON_SAVE, new PreloadHighAd(activity), new NotWatchAdToast(activity),
                new ShowOnSaveAd(activity), false);
        return kotlin.Unit.INSTANCE;
    }
}
