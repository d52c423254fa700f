package app.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

/** The views of activity_splash_screen. */
public final class SplashBinding {
    public final ConstraintLayout root;
    public final ImageView imvCopyright;
    public final LinearLayout vAppName;

    /**
     * The views come from the inflated activity_splash_screen layout and are set once here.
     */
    public SplashBinding(ConstraintLayout root, ImageView imvCopyright, LinearLayout vAppName) {
        this.root = root;
        this.imvCopyright = imvCopyright;
        this.vAppName = vAppName;
    }
}
