/*
 * Builds the settings screen. onCreate inflates the layout and looks up each required child view,
 * and only when every one is present does it store them in a SettingBinding, show the root and
 * give each row its click handler. The watermark row and its divider are shown or hidden from the
 * remote fetch config and the pro status check, and the watermark switch starts from the value
 * saved in the "snap_edit" preferences. Background work starts in the lifecycle scope and through
 * a flow collector, and the settings view model is resolved lazily through
 * SettingDependencyProvider. Analytics events are logged once setup finishes and when back is
 * pressed.
 */
package ixvelio.app.remove.screen.setting;

import app.util.NetworkUtil;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.firebase.ktx.Firebase;

import app.playback.NullChecks;
import app.playback.SettingBinding;
import app.playback.ViewFinder;
import app.playback.CoroutineLauncher;

import app.remoteconfig.RemoteConfigRepository;

import app.analytics.AnalyticsHolder;
import app.base.BaseActivity;
import app.firebase.FirebaseAppRef;
import app.flow.ClickListenerKt;
import kotlin.LazyKt;
import app.premium.ProStatus;
import androidx.lifecycle.LifecycleOwnerKt;
import kotlin.Lazy;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.setting.SettingFlowBlock;
import app.setting.SettingLaunchBlock;
import app.setting.WatermarkSwitchListener;

import app.action.FaqClickListener;
import app.action.FeedbackClickListener;
import app.action.TosClickListener;

import ixvelio.app.remove.R;
import ixvelio.app.remove.IxveLioApplication;
import ixvelio.app.remove.customview.UnlockProBannerView;
import ixvelio.app.remove.data.FetchConfig;

import app.ui.click.BackClickListener;
import app.ui.click.RateClickListener;
import app.ui.click.ShareClickListener;
import app.ui.click.WatermarkClickListener;

public final class SettingActivity extends BaseActivity {

    public static final int STABILITY;

    static {
        STABILITY = 0;
    }

    /**
     * Kotlin lazy holder: the provider is created with the activity, but its invoke, which
     * resolves the settings view model, runs only on the first read of the value, and later reads
     * reuse that result.
     */
    public final Lazy settingsLazy = LazyKt.lazy(new SettingDependencyProvider(this, null, null));

    /**
     * Assigned in onCreate only once every required view is found; each later read checks it for
     * null and throws an uninitialized-property error rather than dereferencing it.
     */
    public SettingBinding binding;

    @Override
    public void onBackPressed() {
        // The back event is logged before delegating, so it is recorded even though the dispatcher
        // may finish the activity next.
        AnalyticsHolder.get(Firebase.INSTANCE).a.c(null, "SETTING_CLICK_BACK", new Bundle(), false, true, null);
        // Going through the dispatcher lets any registered back callbacks handle the press before
        // the default behaviour runs.
        getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    @SuppressLint({"HardwareIds", "SetTextI18n"})
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Inflated with no parent and no attachment, so the returned view is the layout root
        // itself; it is cast to ConstraintLayout below.
        View inflate = getLayoutInflater().inflate(R.layout.activity_setting, null, false);
        // i2 always holds the ID of the view about to be looked up, so when a lookup returns null
        // the nested checks stop there and the exception at the end names that exact view; for
        // example a missing layoutFaq leaves i2 equal to R.id.layoutFaq.
        int i2 = R.id.bannerUnlockPro;
        UnlockProBannerView unlockProBannerView = (UnlockProBannerView) ViewFinder.findChildViewById(inflate, R.id.bannerUnlockPro);
        if (unlockProBannerView != null) {
            i2 = R.id.dividerWaterMark;
            // The divider is kept as a plain View because only its visibility is changed later.
            View dividerView = ViewFinder.findChildViewById(inflate, R.id.dividerWaterMark);
            if (dividerView != null) {
                i2 = R.id.ibBack;
                ImageButton imageButton = (ImageButton) ViewFinder.findChildViewById(inflate, R.id.ibBack);
                if (imageButton != null) {
                    i2 = R.id.layoutFaq;
                    LinearLayout linearLayout = (LinearLayout) ViewFinder.findChildViewById(inflate, R.id.layoutFaq);
                    if (linearLayout != null) {
                        i2 = R.id.layoutFeedback;
                        LinearLayout linearLayout2 = (LinearLayout) ViewFinder.findChildViewById(inflate, R.id.layoutFeedback);
                        if (linearLayout2 != null) {
                            i2 = R.id.layoutPremiumPlan;
                            LinearLayout linearLayout3 = (LinearLayout) ViewFinder.findChildViewById(inflate, R.id.layoutPremiumPlan);
                            if (linearLayout3 != null) {
                                i2 = R.id.layoutRate;
                                LinearLayout linearLayout4 = (LinearLayout) ViewFinder.findChildViewById(inflate, R.id.layoutRate);
                                if (linearLayout4 != null) {
                                    i2 = R.id.layoutShare;
                                    LinearLayout linearLayout5 = (LinearLayout) ViewFinder.findChildViewById(inflate, R.id.layoutShare);
                                    if (linearLayout5 != null) {
                                        i2 = R.id.layoutToS;
                                        LinearLayout linearLayout6 = (LinearLayout) ViewFinder.findChildViewById(inflate, R.id.layoutToS);
                                        if (linearLayout6 != null) {
                                            i2 = R.id.layoutWatermark;
                                            LinearLayout linearLayout7 = (LinearLayout) ViewFinder.findChildViewById(inflate, R.id.layoutWatermark);
                                            if (linearLayout7 != null) {
                                                i2 = R.id.switchWatermark;
                                                SwitchMaterial switchMaterial = (SwitchMaterial) ViewFinder.findChildViewById(inflate, R.id.switchWatermark);
                                                if (switchMaterial != null) {
                                                    i2 = R.id.toolbar;
                                                    Toolbar toolbar = (Toolbar) ViewFinder.findChildViewById(inflate, R.id.toolbar);
                                                    if (toolbar != null) {
                                                        i2 = R.id.tvAppVersion;
                                                        TextView textView = (TextView) ViewFinder.findChildViewById(inflate, R.id.tvAppVersion);
                                                        if (textView != null) {
                                                            i2 = R.id.tvProTitle;
                                                            // This is the last lookup; only when it also
                                                            // succeeds does control reach the binding
                                                            // construction.
                                                            TextView textView2 = (TextView) ViewFinder.findChildViewById(inflate, R.id.tvProTitle);
                                                            if (textView2 != null) {
                                                                // Built only after all the lookups above succeeded,
                                                                // and from the same root that is then passed to
                                                                // setContentView, so the binding's views are the
                                                                // ones on screen.
                                                                this.binding = new SettingBinding((ConstraintLayout) inflate, unlockProBannerView, dividerView, imageButton, linearLayout, linearLayout2, linearLayout3, linearLayout4, linearLayout5, linearLayout6, linearLayout7, switchMaterial, toolbar, textView, textView2);
                                                                setContentView((ConstraintLayout) inflate);
                                                                // Runs SettingLaunchBlock in the activity's
                                                                // lifecycle scope, so the coroutine is cancelled
                                                                // when the activity is destroyed.
                                                                CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(this), null, 0, new SettingLaunchBlock(this, null), 3, null);
                                                                // Hands the activity and a SettingFlowBlock to the
                                                                // collect helper; this happens once per onCreate,
                                                                // after the content view is set.
                                                                ClickListenerKt.collect(this, new SettingFlowBlock(this, null));
                                                                SettingBinding binding = this.binding;
                                                                // Each binding read below repeats this null check,
                                                                // which fails only if the field has been cleared
                                                                // since it was assigned above.
                                                                if (binding == null) {
                                                                    NullChecks.throwUninitialized("binding");
                                                                    throw null;
                                                                }
                                                                ((LinearLayout) binding.layoutRate).setOnClickListener(new RateClickListener(this, 2));
                                                                SettingBinding binding2 = this.binding;
                                                                if (binding2 == null) {
                                                                    NullChecks.throwUninitialized("binding");
                                                                    throw null;
                                                                }
                                                                ((LinearLayout) binding2.layoutShare).setOnClickListener(new ShareClickListener(this, 2));
                                                                SettingBinding binding3 = this.binding;
                                                                if (binding3 == null) {
                                                                    NullChecks.throwUninitialized("binding");
                                                                    throw null;
                                                                }
                                                                // The row is cast back from the binding's field type
                                                                // before its visibility is changed.
                                                                LinearLayout linearLayout8 = (LinearLayout) binding3.layoutWatermark;
                                                                NullChecks.checkNotNullExpression(linearLayout8, "binding.layoutWatermark");
                                                                // The fetch config can be absent; in that case null
                                                                // is passed to isTrue instead of calling
                                                                // getEnableWaterMark on a null reference.
                                                                FetchConfig fetchConfig = RemoteConfigRepository.INSTANCE.getFetchConfig();
                                                                boolean enableWatermark = NetworkUtil.isTrue(fetchConfig == null ? null : fetchConfig.getEnableWaterMark());
                                                                // The watermark option is shown only when enabled remotely and the status check is false
                                                                linearLayout8.setVisibility(enableWatermark && !((Boolean) ProStatus.isPro(null, null, 1, null)).booleanValue() ? 0 : 8);
                                                                SettingBinding binding4 = this.binding;
                                                                if (binding4 == null) {
                                                                    NullChecks.throwUninitialized("binding");
                                                                    throw null;
                                                                }
                                                                SwitchCompat switchCompat = (SwitchMaterial) binding4.switchWatermark;
                                                                // The application's static instance serves as the
                                                                // context for preferences; if it has not been
                                                                // assigned yet, the screen fails here with an
                                                                // uninitialized-property error.
                                                                Context context = IxveLioApplication.instance;
                                                                if (context == null) {
                                                                    NullChecks.throwUninitialized("instance");
                                                                    throw null;
                                                                }
                                                                // Mode 0 is MODE_PRIVATE; when "enable_watermark"
                                                                // has never been saved, the default of true makes
                                                                // the switch start checked.
                                                                switchCompat.setChecked(context.getSharedPreferences("snap_edit", 0).getBoolean("enable_watermark", true));
                                                                SettingBinding binding5 = this.binding;
                                                                if (binding5 == null) {
                                                                    NullChecks.throwUninitialized("binding");
                                                                    throw null;
                                                                }
                                                                ((SwitchMaterial) binding5.switchWatermark).setOnCheckedChangeListener(WatermarkSwitchListener.INSTANCE);
                                                                SettingBinding binding6 = this.binding;
                                                                if (binding6 == null) {
                                                                    NullChecks.throwUninitialized("binding");
                                                                    throw null;
                                                                }
                                                                ((LinearLayout) binding6.layoutWatermark).setOnClickListener(new WatermarkClickListener(this, 2));
                                                                SettingBinding binding7 = this.binding;
                                                                if (binding7 == null) {
                                                                    NullChecks.throwUninitialized("binding");
                                                                    throw null;
                                                                }
                                                                View divider = (View) binding7.dividerWaterMark;
                                                                NullChecks.checkNotNullExpression(divider, "binding.dividerWaterMark");
                                                                SettingBinding binding8 = this.binding;
                                                                if (binding8 == null) {
                                                                    NullChecks.throwUninitialized("binding");
                                                                    throw null;
                                                                }
                                                                View watermarkLayout = (LinearLayout) binding8.layoutWatermark;
                                                                NullChecks.checkNotNullExpression(watermarkLayout, "binding.layoutWatermark");
                                                                // Must run after the row's visibility is set above,
                                                                // because the divider copies it: with the config
                                                                // flag on and the status check true, the row is GONE
                                                                // (8) and so is the divider; with the row VISIBLE
                                                                // (0) the divider shows.
                                                                divider.setVisibility(watermarkLayout.getVisibility() == 0 ? 0 : 8);
                                                                SettingBinding binding9 = this.binding;
                                                                if (binding9 == null) {
                                                                    NullChecks.throwUninitialized("binding");
                                                                    throw null;
                                                                }
                                                                ((LinearLayout) binding9.layoutToS).setOnClickListener(new TosClickListener(this, 3));
                                                                SettingBinding binding10 = this.binding;
                                                                if (binding10 == null) {
                                                                    NullChecks.throwUninitialized("binding");
                                                                    throw null;
                                                                }
                                                                ((LinearLayout) binding10.layoutFaq).setOnClickListener(new FaqClickListener(this, 3));
                                                                SettingBinding binding11 = this.binding;
                                                                if (binding11 == null) {
                                                                    NullChecks.throwUninitialized("binding");
                                                                    throw null;
                                                                }
                                                                ((LinearLayout) binding11.layoutFeedback).setOnClickListener(new FeedbackClickListener(this, 3));
                                                                SettingBinding binding12 = this.binding;
                                                                if (binding12 == null) {
                                                                    NullChecks.throwUninitialized("binding");
                                                                    throw null;
                                                                }
                                                                ((TextView) binding12.tvAppVersion).setText(NullChecks.concat(getString(R.string.setting_subtitle_version, "3.2.1"), NullChecks.areEqual("PROD", "STAG") ? " (149)" : ""));
                                                                SettingBinding binding13 = this.binding;
                                                                if (binding13 == null) {
                                                                    NullChecks.throwUninitialized("binding");
                                                                    throw null;
                                                                }
                                                                ((ImageButton) binding13.ibBack).setOnClickListener(new BackClickListener(this, 1));
                                                                // Parameters for the launch event, which is sent
                                                                // with an empty bundle.
                                                                Bundle launchBundle = new Bundle();
                                                                // Double-checked locking: the unlocked check avoids
                                                                // taking the lock once the analytics instance
                                                                // exists, and the second check inside the lock stops
                                                                // two threads that both saw null from each creating
                                                                // one.
                                                                if (AnalyticsHolder.instance == null) {
                                                                    synchronized (AnalyticsHolder.lock) {
                                                                        if (AnalyticsHolder.instance == null) {
                                                                            FirebaseAppRef firebaseApp = FirebaseAppRef.getInstance();
                                                                            firebaseApp.checkNotDeleted();
                                                                            AnalyticsHolder.instance = FirebaseAnalytics.getInstance(firebaseApp.context);
                                                                        }
                                                                    }
                                                                }
                                                                // Read back from the shared holder field, so an
                                                                // instance created by another thread is the one
                                                                // used.
                                                                FirebaseAnalytics analytics = AnalyticsHolder.instance;
                                                                NullChecks.checkNotNull(analytics);
                                                                // Logged only after every view was found and wired,
                                                                // so a screen that fails with a missing view never
                                                                // records SETTING_LAUNCH.
                                                                analytics.a.c(null, "SETTING_LAUNCH", launchBundle, false, true, null);
                                                                // Returning here on success means the exception
                                                                // below is reached only when a lookup returned null.
                                                                return;
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the ID held in i2 into its resource name for the message; for
        // example a missing toolbar reports the name of R.id.toolbar.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i2)));
    }
}
