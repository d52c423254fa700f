/*
 * Shows or hides the activity's progress view from the first argument. When showing, it sizes the
 * view to the second argument and applies the same value as the edit pad's brush size. The second
 * argument may be any Number.
 */
package app.editor;

import android.view.ViewGroup;

import app.playback.Intrinsics;

import ixvelio.app.remove.screen.editor.EditPhotoActivity;

public final class ProgressSizeUpdate extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
    public final EditPhotoActivity activity;

    public ProgressSizeUpdate(EditPhotoActivity activity) {
        super(2);
        this.activity = activity;
    }

    @Override
    public Object invoke(Object visible, Object size) {
        boolean booleanValue = (Boolean) visible;
        // intValue truncates, so a Float of 24.8 becomes 24 for both the view size and the brush
        // size.
        int intValue = ((Number) size).intValue();
        if (booleanValue) {
            databinding.EditPhotoBinding binding = this.activity.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            binding.progress.setVisibility(0);
            EditPhotoActivity activity = this.activity;
            databinding.EditPhotoBinding binding1 = activity.binding;
            if (binding1 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            ViewGroup.LayoutParams layoutParams = binding1.progress.getLayoutParams();
            // Width and height take the same value, so the view is square; for example, 24 gives
            // 24 by 24 pixels.
            layoutParams.width = intValue;
            layoutParams.height = intValue;
            databinding.EditPhotoBinding binding2 = activity.binding;
            if (binding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            // Setting the changed params back makes the view lay out again at the new size, and
            // invalidate then redraws it.
            binding2.progress.setLayoutParams(layoutParams);
            databinding.EditPhotoBinding binding3 = activity.binding;
            if (binding3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            binding3.progress.invalidate();
            databinding.EditPhotoBinding binding4 = activity.binding;
            if (binding4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            // The brush size changes only on the visible branch, so hiding leaves the last size in
            // place.
            binding4.editPad.setBrushSize(intValue);
        } else {
            databinding.EditPhotoBinding binding = this.activity.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            // 8 is View.GONE, so the hidden view also gives up its layout space.
            binding.progress.setVisibility(8);
        }
        return kotlin.Unit.INSTANCE;
    }
}
