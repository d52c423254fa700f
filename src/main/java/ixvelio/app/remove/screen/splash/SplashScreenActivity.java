/*
 * Shows the splash layout, preloads the home banner media, and on each resume may start
 * AliveMonitorService before scheduling the next step. onCreate must run first because onResume
 * reads the binding it creates, and SplashNextAction is run through the root view after an 800 ms
 * delay.
 */
package ixvelio.app.remove.screen.splash;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.media.MediaPreloader;

import app.playback.NullChecks;
import app.playback.ViewDelays;
import app.playback.ViewFinder;

import app.binding.SplashBinding;

import app.base.BaseActivity;
import app.launch.SplashNextAction;
import kotlin.text.StringsKt;
import timber.log.Timber;

import ixvelio.app.remove.R;
import ixvelio.app.remove.IxveLioApplication;
import ixvelio.app.remove.util.AliveMonitorService;

public final class SplashScreenActivity extends BaseActivity {

    public SplashBinding binding;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // When a launcher MAIN intent reaches an activity that is not the task root, the task
        // already holds activities, so this instance finishes without inflating anything; the
        // action comparison is case-sensitive because ignoreCase is false.
        if (!isTaskRoot() && getIntent().hasCategory(Intent.CATEGORY_LAUNCHER) && getIntent().getAction() != null && StringsKt.equals(getIntent().getAction(), Intent.ACTION_MAIN, false)) {
            finish();
            return;
        }
        View inflate = getLayoutInflater().inflate(R.layout.activity_splash_screen, null, false);
        // i2 tracks the ID being looked up, so the exception below names the first missing view.
        int i2 = R.id.imvCopyright;
        ImageView imageView = (ImageView) ViewFinder.findChildViewById(inflate, R.id.imvCopyright);
        if (imageView != null) {
            i2 = R.id.vAppName;
            LinearLayout linearLayout = (LinearLayout) ViewFinder.findChildViewById(inflate, R.id.vAppName);
            if (linearLayout != null) {
                this.binding = new SplashBinding((ConstraintLayout) inflate, imageView, linearLayout);
                setContentView((ConstraintLayout) inflate);
                MediaPreloader.preload(this, R.raw.home_banner);
                return;
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i2)));
    }

    @Override
    public void onResume() {
        super.onResume();
        Context context = IxveLioApplication.instance;
        if (context == null) {
            NullChecks.throwUninitialized("instance");
            throw null;
        } else if (context.getSharedPreferences("snap_edit", 0).getBoolean("first_launch", true)) {
            try {
                startService(new Intent(this, AliveMonitorService.class));
            } catch (RuntimeException unused) {
                Timber.tag("LogService").e("unable to start service");
            }
        }
        SplashBinding splashBinding = this.binding;
        NullChecks.checkNotNull(splashBinding);
        ConstraintLayout root = (ConstraintLayout) splashBinding.root;
        NullChecks.checkNotNullExpression(root, "binding.root");
        // After 800 ms the root view runs SplashNextAction with this activity.
        ViewDelays.runAfterDelay(root, 800L, null, new SplashNextAction(this), 2);
    }
}
