/*
 * Wraps the drawing layout, whose root must itself be a SnapDrawingView, or the cast in bind
 * throws. inflate creates the layout, and bind looks up the inner view.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ixvelio.app.remove.R;
import ixvelio.app.remove.customview.SnapDrawingView;

/** View binding for R.layout.view_drawing (the drawing layer of IxveLioPadView). */
public final class DrawingBinding {
    public final SnapDrawingView root;
    public final SnapDrawingView drawingView;

    public DrawingBinding(SnapDrawingView root, SnapDrawingView drawingView) {
        this.root = root;
        this.drawingView = drawingView;
    }

    public static DrawingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching keeps the returned view as the layout root rather than the
        // parent, so bind sees the right view. With attachToParent set, the root is then added by
        // hand.
        View root = inflater.inflate(R.layout.view_drawing, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DrawingBinding bind(View root) {
        SnapDrawingView drawingView = root.findViewById(R.id.drawingView);
        // findViewById also checks root itself, so root and drawingView may be the same view. If
        // the view is absent, this fails at once with the id's resource name.
        if (drawingView == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.drawingView));
        }
        return new DrawingBinding((SnapDrawingView) root, drawingView);
    }
}
