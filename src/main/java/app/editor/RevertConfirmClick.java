/*
 * Sends a POPUP_REVERT_CLICK_REVERT event and then starts the revert as a coroutine in the view
 * model's scope. Unlike the other callbacks, it reaches the shared FirebaseAnalytics instance
 * directly through AnalyticsHolder and creates it on first use.
 */
package app.editor;

import android.os.Bundle;

import app.playback.Intrinsics;
import app.playback.CoroutineLauncher;

import com.google.firebase.analytics.FirebaseAnalytics;

import kotlinx.coroutines.Dispatchers;

import java.util.Objects;

import ixvelio.app.remove.screen.editor.EditPhotoActivity;

import tracking.AnalyticsHolder;

public final class RevertConfirmClick extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final EditPhotoActivity activity;

    public RevertConfirmClick(EditPhotoActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        String s = activity.sessionId();
        new Bundle();
        Bundle bundle = new Bundle();
        bundle.putString("session_id", s == null ? "" : s);
        // Lazily creates the shared analytics instance.
        if (AnalyticsHolder.instance == null) {
            synchronized (AnalyticsHolder.lock) {
                // The second null check inside the lock stops two threads that both saw null from
                // each creating and storing an instance.
                if (AnalyticsHolder.instance == null) {
                    firebase.FirebaseApp app = firebase.FirebaseApp.getInstance();
                    app.checkNotDeleted();
                    AnalyticsHolder.instance = FirebaseAnalytics.getInstance(app.applicationContext);
                }
            }
        }
        FirebaseAnalytics analytics = AnalyticsHolder.instance;
        Intrinsics.checkNotNull(analytics);
        analytics.a.c(null, "POPUP_REVERT_CLICK_REVERT", bundle, false, true, null);
        EditPhotoViewModel viewModel = activity.viewModel();
        Objects.requireNonNull(viewModel);
        // The revert runs on the IO dispatcher within viewModelScope, so invoke returns at once
        // without waiting. The scope is cancelled when the view model is cleared.
        CoroutineLauncher.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(viewModel), Dispatchers.getIO(), 0, new RevertCoroutine(viewModel, null), 2, null);
        return kotlin.Unit.INSTANCE;
    }
}
