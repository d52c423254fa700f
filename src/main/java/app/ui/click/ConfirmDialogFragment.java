/*
 * Shows a centered, non-cancelable confirm dialog and hands its two buttons to optional callbacks.
 * The title, body and both button labels come from public fields. Callers set those texts and
 * onConfirm/onCancel before the view is created. onViewCreated then copies the texts into the
 * views and attaches CancelClickListener and PopupClickListener (type 0). The views come from a
 * lazily built DialogConfirmBinding: the first getBinding() call, made in onCreateView, inflates
 * the layout, and each later call returns that same binding.
 */
package app.ui.click;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.playback.Intrinsics;
import app.playback.ViewBindings;
import kotlin.jvm.internal.Lambda;
import kotlin.LazyKt;
import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import databinding.DialogConfirmBinding;

import ixvelio.app.remove.R;

public final class ConfirmDialogFragment extends DialogFragment {
    /**
     * An empty title hides the title view in onViewCreated, while the other three strings are
     * shown as they are, even when empty. Changing these fields after onViewCreated does not
     * update the views, since the texts are copied only once.
     */
    public String titleText = "";
    public String contentText = "";
    public String cancelText = "";
    public String confirmText = "";
    /**
     * Either callback may stay null. The click listeners check for null, so the button then only
     * dismisses the dialog.
     */
    public Function0<Unit> onConfirm;
    public Function0<Unit> onCancel;

    public final Lazy binding = LazyKt.lazy(new ViewBindingFactory());

    public static final int INSTANCE_ID = 0;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.CenterDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // getDialog() can be null, so the rounded background is set only when both a dialog and
        // its window exist.
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawableResource(R.drawable.bg_rounded_action_sheet);
            }
        }
        // With cancelable off, back presses and touches outside don't close the dialog, so only
        // the two buttons dismiss it.
        setCancelable(false);
        LinearLayout root = getBinding().root;
        Intrinsics.checkNotNullExpressionValue(root, "binding.root");
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        if (titleText.length() > 0) {
            getBinding().tvTitle.setText(titleText);
        } else {
            // 8 is View.GONE, so an empty title takes up no space in the layout.
            getBinding().tvTitle.setVisibility(8);
        }
        getBinding().tvContent.setText(contentText);
        getBinding().tvCancel.setText(cancelText);
        getBinding().tvConfirm.setText(confirmText);
        getBinding().vCancel.setOnClickListener(new CancelClickListener(this));
        getBinding().vConfirm.setOnClickListener(new PopupClickListener(this, 0));
    }

    public final DialogConfirmBinding getBinding() {
        return (DialogConfirmBinding) binding.getValue();
    }

    /**
     * Builds the binding for the lazy field. It inflates dialog_confirm with no parent, then looks
     * up the six child views in a fixed order. resId always holds the ID currently being looked
     * up, so the exception names the first missing view. For example, if tvCancel and tvConfirm
     * are found but tvContent is not, resId is R.id.tvContent when the lookups stop.
     */
    private final class ViewBindingFactory extends Lambda implements Function0 {
        public ViewBindingFactory() {
            super(0);
        }

        @Override
        public Object invoke() {
            View rootView = getLayoutInflater().inflate(R.layout.dialog_confirm, null, false);
            int resId = R.id.tvCancel;
            TextView cancelView = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvCancel);
            if (cancelView != null) {
                resId = R.id.tvConfirm;
                TextView confirmView = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvConfirm);
                if (confirmView != null) {
                    resId = R.id.tvContent;
                    TextView contentView = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvContent);
                    if (contentView != null) {
                        resId = R.id.tvTitle;
                        TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvTitle);
                        if (titleView != null) {
                            resId = R.id.vCancel;
                            LinearLayout cancelLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.vCancel);
                            if (cancelLayout != null) {
                                resId = R.id.vConfirm;
                                LinearLayout confirmLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.vConfirm);
                                if (confirmLayout != null) {
                                    // The inflated root is cast to LinearLayout, so the layout's
                                    // top element must be one.
                                    return new DialogConfirmBinding((LinearLayout) rootView, cancelView, confirmView, contentView, titleView, cancelLayout, confirmLayout);
                                }
                            }
                        }
                    }
                }
            }
            String missingId = rootView.getResources().getResourceName(resId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
    }
}
