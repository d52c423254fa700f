/*
 * Asks the shared AdsService to show the ON_SAVE ad on the activity. It passes a
 * PreloadHighAdRetry built on the same activity, whose invoke makes the large-image save call.
 */
package app.editor;

import ixvelio.app.remove.repository.AdsService;
import ixvelio.app.remove.screen.editor.EditPhotoActivity;

public final class ShowOnSaveAd extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final EditPhotoActivity activity;

    public ShowOnSaveAd(EditPhotoActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        AdsService service = AdsService.INSTANCE;
        EditPhotoActivity activity = this.activity;
        service.showAd(activity, AdsService.AdsPosition.ON_SAVE, new PreloadHighAdRetry(activity));
        return kotlin.Unit.INSTANCE;
    }
}
