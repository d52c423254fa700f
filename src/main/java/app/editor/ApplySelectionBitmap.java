/*
 * Takes the bitmap passed to this one-argument callback and asks the editor's view model to erase
 * with it, together with the ids and object types currently selected on the activity's edit pad.
 * It returns Kotlin's Unit.
 */
package app.editor;

import android.graphics.Bitmap;

import app.playback.Intrinsics;

import java.util.List;

import ixvelio.app.remove.screen.editor.EditPhotoActivity;

public final class ApplySelectionBitmap extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final EditPhotoActivity activity;

    public ApplySelectionBitmap(EditPhotoActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public Object invoke(Object o) {
        Bitmap bitmap = (Bitmap) o;
        EditPhotoViewModel viewModel = activity.viewModel();
        databinding.EditPhotoBinding binding = activity.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        List<String> selectedIds = binding.editPad.getSelectedIds();
        databinding.EditPhotoBinding binding1 = activity.binding;
        if (binding1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // Ids and types are both read from the same editPad at call time, so erase gets the
        // selection as it stands when the bitmap arrives. A null binding on either read throws,
        // because the helper call is followed by throw null, and erase is never reached.
        viewModel.erase(selectedIds, binding1.editPad.getSelectedObjectTypes(), bitmap);
        return kotlin.Unit.INSTANCE;
    }
}
