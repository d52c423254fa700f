/*
 * Routes a tap to one of four screens by the type code given at construction, casting the shared
 * target to that screen's class. Code 0 is a ToolDialogFragment's cancel, 1 the photo editor's
 * revert, 2 the home screen's enhance button, and any other code the premium screen's terms link.
 * The code and the target must match, or the cast throws ClassCastException. Except for type 0,
 * each path first makes sure the shared analytics instance exists and passes it an event name and
 * a bundle before acting.
 */
package app.ui.click;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import analytics.AnalyticsHolder;
import app.playback.Intrinsics;
import app.editor.RevertCancelClick;
import app.editor.RevertConfirmClick;

import com.google.firebase.analytics.FirebaseAnalytics;

import firebase.FirebaseApp;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

import ixvelio.app.remove.R;
import ixvelio.app.remove.screen.editor.EditPhotoActivity;
import ixvelio.app.remove.screen.home.HomeActivity;
import ixvelio.app.remove.screen.premium.PremiumPlanActivity;

public final class EditorClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public EditorClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0: {
                // This only runs onCancel, if it is set. Unlike CancelClickListener, it does not
                // dismiss the dialog.
                final ToolDialogFragment dialog = (ToolDialogFragment) target;
                int instanceId = ToolDialogFragment.INSTANCE_ID;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                Function0<Unit> onCancel = dialog.onCancel;
                if (onCancel != null) {
                    onCancel.invoke();
                }
                return;
            }
            case 1: {
                EditPhotoActivity activity = (EditPhotoActivity) target;
                int instanceId = EditPhotoActivity.INSTANCE_ID;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                String sessionId = activity.getSessionId();
                new Bundle();
                Bundle bundle = new Bundle();
                String fallback = "";
                // A null session ID is sent as an empty string, so the bundle always carries the
                // session_id key.
                bundle.putString("session_id", sessionId == null ? "" : sessionId);
                // Creates the shared analytics instance with double-checked locking. The unlocked
                // check skips the lock once the instance exists. The second check, inside the lock
                // on AnalyticsHolder.lock, stops two threads that both saw null from each creating
                // one. The same block runs before each event in this file.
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
                // The revert click is recorded on every tap, before the code checks whether there
                // is anything to revert.
                analytics.a.c(null, "EDITOR_CLICK_REVERT", bundle, false, true, null);
                // The revert popup appears only when the view model reports edits. With none, the
                // tap records the click and does nothing else.
                if (activity.getViewModel().hasEdits()) {
                    String currentSessionId = activity.getSessionId();
                    new Bundle();
                    Bundle launchBundle = new Bundle();
                    launchBundle.putString("session_id", currentSessionId != null ? currentSessionId : fallback);
                    if (AnalyticsHolder.instance == null) {
                        synchronized (AnalyticsHolder.lock) {
                            if (AnalyticsHolder.instance == null) {
                                FirebaseApp app = FirebaseApp.getInstance();
                                app.checkNotDeleted();
                                AnalyticsHolder.instance = FirebaseAnalytics.getInstance(app.applicationContext);
                            }
                        }
                    }
                    FirebaseAnalytics launchAnalytics = AnalyticsHolder.instance;
                    Intrinsics.checkNotNull(launchAnalytics);
                    launchAnalytics.a.c(null, "POPUP_REVERT_LAUNCH", launchBundle, false, true, null);
                    String title = activity.getString(R.string.popup_revert_title);
                    Intrinsics.checkNotNullExpressionValue(title, "getString(R.string.popup_revert_title)");
                    String body = activity.getString(R.string.popup_revert_body);
                    Intrinsics.checkNotNullExpressionValue(body, "getString(R.string.popup_revert_body)");
                    String button = activity.getString(R.string.popup_revert_button);
                    Intrinsics.checkNotNullExpressionValue(button, "getString(R.string.popup_revert_button)");
                    activity.showConfirmDialog(title, body, activity.getString(R.string.common_cancel), button, new RevertConfirmClick(activity), new RevertCancelClick(activity));
                }
                return;
            }
            case 2: {
                HomeActivity activity = (HomeActivity) target;
                int instanceId = HomeActivity.INSTANCE_ID;
                Intrinsics.checkNotNullParameter(activity, "this$0");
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
                analytics.a.c(null, "HOMEPAGE_CLICK_BUTTON_ENHANCE", bundle, false, true, null);
                // The enhance event is recorded first, then 2 is passed as-is to openFeature.
                activity.openFeature(2);
            }
            return;
            default: {
                PremiumPlanActivity activity = (PremiumPlanActivity) target;
                int instanceId = PremiumPlanActivity.INSTANCE_ID;
                Intrinsics.checkNotNullParameter(activity, "this$0");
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
                analytics.a.c(null, "PREMIUM_PLAN_CLICK_TERMS_AND_POLICY", bundle, false, true, null);
                // The terms link is read from a string resource and opened with ACTION_VIEW, so
                // whichever app handles that URL opens it.
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(activity.getString(R.string.terms_and_policy_url)));
                try {
                    // Any exception from startActivity, such as no app being able to open the
                    // link, is caught and ignored, so the tap then only records the event.
                    activity.startActivity(intent);
                } catch (Exception unused) {
                }
            }
            break;
        }
    }
}
