/*
 * Handles three unrelated taps chosen by the type code, casting the shared target to match. Code 0
 * is ConfirmDialogFragment's confirm button, 1 the share popup's close button, and any other code
 * the home screen's pro icon. Pairing a code with the wrong target type fails with
 * ClassCastException.
 */
package app.ui.click;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import analytics.AnalyticsHolder;
import app.playback.Intrinsics;

import com.google.firebase.analytics.FirebaseAnalytics;

import firebase.FirebaseApp;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

import ixvelio.app.remove.screen.home.HomeActivity;
import ixvelio.app.remove.screen.premium.PremiumPlanActivity;

public final class PopupClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public PopupClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0: {
                final ConfirmDialogFragment dialog = (ConfirmDialogFragment) target;
                int instanceId = ConfirmDialogFragment.INSTANCE_ID;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                // Here the dialog is dismissed before onConfirm runs, the reverse of
                // CancelClickListener's order, so the callback runs after the dismiss request.
                dialog.dismiss();
                Function0<Unit> onConfirm = dialog.onConfirm;
                if (onConfirm != null) {
                    onConfirm.invoke();
                }
                return;
            }
            case 1: {
                final ShareDialogFragment dialog = (ShareDialogFragment) target;
                int instanceId = ShareDialogFragment.INSTANCE_ID;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                Bundle bundle = new Bundle();
                if (AnalyticsHolder.instance == null) {
                    synchronized (AnalyticsHolder.lock) {
                        if (AnalyticsHolder.instance == null) {
                            FirebaseApp app = FirebaseApp.getInstance();
                            app.checkNotDeleted();
                            AnalyticsHolder.instance = FirebaseAnalytics.getInstance(app.applicationContext);
                        }
                    }
                }
                FirebaseAnalytics analytics = AnalyticsHolder.instance;
                Intrinsics.checkNotNull(analytics);
                // Closing the share popup is recorded before the popup is dismissed.
                analytics.a.c(null, "POPUP_SHARE_APP_CLICK_CLOSE", bundle, false, true, null);
                dialog.dismissInternal(false, false);
                return;
            }
            default: {
                HomeActivity activity = (HomeActivity) target;
                int instanceId = HomeActivity.INSTANCE_ID;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Opens the premium plan screen and tags the launch with source home_pro_icon in
                // the intent extras.
                Intent intent = new Intent(activity, PremiumPlanActivity.class);
                intent.putExtra("source", "home_pro_icon");
                activity.startActivity(intent);
            }
            break;
        }
    }
}
