/*
 * Holds one final reference to each view of the settings screen, all supplied by the caller. The
 * constructor only stores them: it does no lookup and no null check, so a null passed in stays
 * null in its field.
 */
package app.playback;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.switchmaterial.SwitchMaterial;

import ixvelio.app.remove.customview.UnlockProBannerView;

/** The views of activity_setting. */
public final class SettingBinding {
    /**
     * Typed as ConstraintLayout rather than View, so a layout with a root of another class cannot
     * be bound here.
     */
    public final ConstraintLayout root;
    public final UnlockProBannerView bannerUnlockPro;
    public final View dividerWaterMark;
    public final ImageButton ibBack;
    public final LinearLayout layoutFaq;
    public final LinearLayout layoutFeedback;
    public final LinearLayout layoutPremiumPlan;
    public final LinearLayout layoutRate;
    public final LinearLayout layoutShare;
    public final LinearLayout layoutToS;
    public final LinearLayout layoutWatermark;
    public final SwitchMaterial switchWatermark;
    public final Toolbar toolbar;
    public final TextView tvAppVersion;
    public final TextView tvProTitle;

    /**
     * Arguments follow the field order. Seven LinearLayout and two TextView parameters sit side by
     * side, so a swapped pair still compiles and binds the wrong view without any error.
     */
    public SettingBinding(ConstraintLayout root, UnlockProBannerView bannerUnlockPro, View dividerWaterMark, ImageButton ibBack,
                          LinearLayout layoutFaq, LinearLayout layoutFeedback, LinearLayout layoutPremiumPlan, LinearLayout layoutRate,
                          LinearLayout layoutShare, LinearLayout layoutToS, LinearLayout layoutWatermark, SwitchMaterial switchWatermark,
                          Toolbar toolbar, TextView tvAppVersion, TextView tvProTitle) {
        this.root = root;
        this.bannerUnlockPro = bannerUnlockPro;
        this.dividerWaterMark = dividerWaterMark;
        this.ibBack = ibBack;
        this.layoutFaq = layoutFaq;
        this.layoutFeedback = layoutFeedback;
        this.layoutPremiumPlan = layoutPremiumPlan;
        this.layoutRate = layoutRate;
        this.layoutShare = layoutShare;
        this.layoutToS = layoutToS;
        this.layoutWatermark = layoutWatermark;
        this.switchWatermark = switchWatermark;
        this.toolbar = toolbar;
        this.tvAppVersion = tvAppVersion;
        this.tvProTitle = tvProTitle;
    }
}
