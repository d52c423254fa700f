/*
 * Binds the editor layout's views into typed fields. inflate builds the view tree from the layout,
 * and bind looks up each of the nine child views under the root by id. The root itself is cast to
 * FrameLayout, so a layout whose root is another type fails at that cast. A missing id fails at
 * once with a NullPointerException that names the resource, instead of leaving a null field for
 * later code to hit.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import ixvelio.app.remove.R;
import ixvelio.app.remove.customview.DetectedObjectsView;
import ixvelio.app.remove.customview.EditToolsView;
import ixvelio.app.remove.customview.IxveLioPadView;

/** View binding for R.layout.activity_edit_photo. */
public final class EditPhotoBinding {
    public final FrameLayout root;
    public final Button btnUndo;
    public final Button btnRevert;
    public final Button btnObjects;
    public final Button btnSave;
    public final IxveLioPadView editPad;
    public final EditToolsView editTools;
    public final Button btnRemove;
    public final View progress;
    public final DetectedObjectsView objectsList;

    public EditPhotoBinding(FrameLayout root, Button btnUndo, Button btnRevert, Button btnObjects, Button btnSave,
                            IxveLioPadView editPad, EditToolsView editTools, Button btnRemove, View progress,
                            DetectedObjectsView objectsList) {
        this.root = root;
        this.btnUndo = btnUndo;
        this.btnRevert = btnRevert;
        this.btnObjects = btnObjects;
        this.btnSave = btnSave;
        this.editPad = editPad;
        this.editTools = editTools;
        this.btnRemove = btnRemove;
        this.progress = progress;
        this.objectsList = objectsList;
    }

    public static EditPhotoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static EditPhotoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the layout's root take layout params from it, while false leaves the
        // attach to the explicit addView below.
        View root = inflater.inflate(R.layout.activity_edit_photo, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static EditPhotoBinding bind(View root) {
        return new EditPhotoBinding((FrameLayout) root, find(root, R.id.btnUndo), find(root, R.id.btnRevert),
                find(root, R.id.btnObjects), find(root, R.id.btnSave), find(root, R.id.editPad),
                find(root, R.id.editTools), find(root, R.id.btnRemove), find(root, R.id.progress),
                find(root, R.id.objectsList));
    }

    /**
     * The result type is inferred from the constructor parameter each call fills, so a view of the
     * wrong class there fails with a ClassCastException at that argument.
     */
    private static <T extends View> T find(View root, int id) {
        T view = root.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }
}
