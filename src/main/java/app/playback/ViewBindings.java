package app.playback;

import android.view.View;

/** Same lookup as ViewFinder, under the name ConfirmDialogFragment uses. */
public final class ViewBindings {
    private ViewBindings() {
    }

    /**
     * Null when rootView is not a ViewGroup or no child holds the id.
     */
    public static View findChildViewById(View rootView, int id) {
        return ViewFinder.findChildViewById(rootView, id);
    }
}
