/*
 * Holds the views of the confirm dialog layout, with each cancel and confirm label beside its own
 * container. The constructor only stores the views, so whoever builds it must look them up.
 */
package databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

/** View binding for R.layout.dialog_confirm. */
public final class DialogConfirmBinding {
    public final LinearLayout root;
    public final TextView tvCancel;
    public final TextView tvConfirm;
    public final TextView tvContent;
    public final TextView tvTitle;
    public final LinearLayout vCancel;
    public final LinearLayout vConfirm;

    /**
     * No view is checked for null here.
     */
    public DialogConfirmBinding(LinearLayout root, TextView tvCancel, TextView tvConfirm, TextView tvContent,
                                TextView tvTitle, LinearLayout vCancel, LinearLayout vConfirm) {
        this.root = root;
        this.tvCancel = tvCancel;
        this.tvConfirm = tvConfirm;
        this.tvContent = tvContent;
        this.tvTitle = tvTitle;
        this.vCancel = vCancel;
        this.vConfirm = vConfirm;
    }
}
