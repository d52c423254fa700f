package app.launch

import android.content.Context
import android.content.Intent
import ixvelio.app.remove.IxveLioApplication
import ixvelio.app.remove.screen.home.HomeActivity
import ixvelio.app.remove.screen.splash.SplashScreenActivity

/** What the splash does after its delay: notes the first launch as passed, opens home, and closes. */
class SplashNextAction(private val activity: SplashScreenActivity) : () -> Unit {
    override fun invoke() {
        // apply() updates the in-memory value at once and writes to disk in the background.
        IxveLioApplication.instance.getSharedPreferences("snap_edit", Context.MODE_PRIVATE)
            .edit().putBoolean("first_launch", false).apply()
        activity.startActivity(Intent(activity, HomeActivity::class.java))
        // Finishing keeps the splash off the back stack.
        activity.finish()
    }
}
