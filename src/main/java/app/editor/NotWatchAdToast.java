/*
 * Builds and shows a warning popup on the activity, using the toast_not_watch_ads text and the
 * ic_warning icon. It attaches three analytics events to the builder's launch, auto-dismiss and
 * tap-close fields. Each event is created with only its name varying, and all builder fields are
 * set before build and show run.
 */
package app.editor;

import app.playback.Intrinsics;
import app.playback.AnalyticsEvent;

import ixvelio.app.remove.screen.editor.EditPhotoActivity;

public final class NotWatchAdToast extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final EditPhotoActivity activity;

    public NotWatchAdToast(EditPhotoActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        toast.Popup.Builder builder = new toast.Popup.Builder();
        builder.setStyle(2);
        String string = activity.getString(ixvelio.app.remove.R.string.toast_not_watch_ads);
        // A null string throws here, before the popup is built.
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.toast_not_watch_ads)");
        builder.message = string;
        builder.iconRes = ixvelio.app.remove.R.drawable.ic_warning;
        builder.launchEvent = new AnalyticsEvent("TOAST_WATCH_ENTIRED_AD_LAUNCH", null, 2);
        builder.autoDismissEvent = new AnalyticsEvent("TOAST_WATCH_ENTIRED_AD_AUTO_DISMISS", null, 2);
        builder.tapCloseEvent = new AnalyticsEvent("TOAST_WATCH_ENTIRED_AD_TAP_CLOSE", null, 2);
        builder.build().show(activity, null);
        return kotlin.Unit.INSTANCE;
    }
}
