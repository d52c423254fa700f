/*
 * Handles selecting or deselecting a detected object by its mask id. It sends a select or deselect
 * event with the session id and the numeric mask id. It then marks matching entries in the objects
 * list with the new state, notifies the list's selection listener, and asks the activity to
 * refresh its UI.
 */
package app.editor;

import android.os.Bundle;

import app.playback.Intrinsics;

import java.util.Objects;

import ixvelio.app.remove.customview.DetectedObjectsView;
import ixvelio.app.remove.network.model.DetectObjectModel;
import ixvelio.app.remove.screen.editor.EditPhotoActivity;

import tracking.AnalyticsHolder;

public final class ObjectMaskSelect extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
    public final EditPhotoActivity activity;

    public ObjectMaskSelect(EditPhotoActivity activity) {
        super(2);
        this.activity = activity;
    }

    @Override
    public Object invoke(Object maskId, Object selected) {
        String s = (String) maskId;
        boolean booleanValue = (Boolean) selected;
        Intrinsics.checkNotNullParameter(s, "masId");
        String defaultSessionId = "";
        if (booleanValue) {
            String sessionId = activity.sessionId();
            // The id must be a decimal integer string, and "12" is sent as mask_id 12. parseInt
            // throws NumberFormatException on anything else, such as "12a", before any event, list
            // change or refresh happens.
            int parseInt = Integer.parseInt(s);
            new Bundle();
            Bundle bundle = new Bundle();
            bundle.putString("session_id", sessionId != null ? sessionId : defaultSessionId);
            bundle.putInt("mask_id", parseInt);
            AnalyticsHolder.forSource(sources.AnalyticsSource.APP).a.c(null, "EDITOR_OBJECT_SELECT_MASK", bundle, false, true, null);
        } else {
            String sessionId = activity.sessionId();
            int parseInt = Integer.parseInt(s);
            new Bundle();
            Bundle bundle = new Bundle();
            bundle.putString("session_id", sessionId != null ? sessionId : defaultSessionId);
            bundle.putInt("mask_id", parseInt);
            AnalyticsHolder.forSource(sources.AnalyticsSource.APP).a.c(null, "EDITOR_OBJECT_DESELECT_MASK", bundle, false, true, null);
        }
        databinding.EditPhotoBinding binding = activity.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        DetectedObjectsView objectsList = binding.objectsList;
        Objects.requireNonNull(objectsList);
        // Every entry whose mask id equals s gets the flag, so duplicate ids all change. If none
        // match, no model changes, but the listener and refresh still run.
        for (DetectObjectModel model : objectsList.objects) {
            if (Intrinsics.areEqual(model.getMaskId(), s)) {
                model.setSelected(booleanValue);
            }
        }
        // The listener is called only after the models are updated, with the same id and flag that
        // were applied to them.
        objectsList.selectionListener.onSelectionChanged(s, booleanValue);
        activity.refreshUi();
        return kotlin.Unit.INSTANCE;
    }
}
