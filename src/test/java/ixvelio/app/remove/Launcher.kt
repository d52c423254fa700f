/*
 * Walks the app from its launch intent: each activity is built and set up by Robolectric, printed
 * and drawn by show, and then the main looper is advanced in small steps until the activity starts
 * another one, whose intent drives the next round. The walk ends when a screen starts nothing
 * within the waiting time or after ten screens. count numbers both the printed screens and the
 * picture files, and Koin is stopped once the walk is over.
 */
package ixvelio.app.remove

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog
import java.io.File
import java.time.Duration

/**
 * The start: boots the app as Android would, launches the launcher activity, follows each screen it opens
 * and prints it (activity, visible views and their texts), writing a PNG of each to target/screens;
 * the app's log (analytics events among it) goes to standard output.
 * Run with `mvn -B test -Dtest=Launcher`.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Launcher {
    /**
     * The screens.dir property can move the output folder; mkdirs creates it when the test
     * instance is built.
     */
    private val screens = File(System.getProperty("screens.dir", "target/screens")).apply { mkdirs() }
    private var count = 0

    @Test
    fun start() {
        ShadowLog.stream = System.out
        backend.BackendServer.ensureStarted()
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        var intent: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)
        // launcher.seconds, default 3, is how long a screen may take to open the next one; it is
        // waited in 100 ms steps, so 3 gives 30 steps.
        val seconds = System.getProperty("launcher.seconds", "3").toLong()
        // Ten screens at most, so activities that keep starting one another cannot run forever.
        while (intent != null && count < 10) {
            // The intent names its activity class, which is loaded by name and built with that
            // same intent.
            val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
            val activity = Robolectric.buildActivity(cls, intent).setup().get()
            shadowOf(Looper.getMainLooper()).idle()
            show(activity)
            intent = null
            var waited = 0L
            while (intent == null && waited < seconds * 10) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                waited++
                intent = shadowOf(activity).nextStartedActivity?.takeIf { it.component != null }
            }
            if (intent == null) println("== ${activity.javaClass.simpleName} stays open" + if (activity.isFinishing) " (finishing)" else "")
        }
        stopKoin()
    }

    private fun show(activity: Activity) {
        val root = activity.window.decorView
        println("== Screen ${++count}: ${activity.javaClass.name}")
        print(root, 1)
        (activity as? androidx.fragment.app.FragmentActivity)?.supportFragmentManager?.fragments
            ?.filterIsInstance<androidx.fragment.app.DialogFragment>()?.mapNotNull { it.dialog?.window?.decorView }
            ?.forEach { println("   [dialog]"); print(it, 2) }
        // Measuring and laying out at a fixed 1080x1920 before drawing gives every picture the
        // same frame size.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
        val bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // Two-digit numbers such as 03-HomeActivity.png keep the files sorted in screen order.
        val file = File(screens, "%02d-%s.png".format(count, activity.javaClass.simpleName))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("   (picture: ${file.path})")
    }

    private fun print(view: View, depth: Int) {
        // A view that is not visible is skipped together with its whole subtree.
        if (view.visibility != View.VISIBLE) return
        // An id the resources cannot name gives null instead of an exception.
        val id = if (view.id != View.NO_ID) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null
        val text = (view as? TextView)?.text?.takeIf { it.isNotEmpty() }?.let { " \"$it\"" } ?: ""
        if (id != null || text.isNotEmpty()) println("   ".repeat(depth) + view.javaClass.simpleName + (id?.let { " #$it" } ?: "") + text)
        // Only printed views indent their children; unnamed containers without text pass their
        // depth on, so wrapper layouts add no levels.
        if (view is ViewGroup) for (i in 0 until view.childCount) print(view.getChildAt(i), if (id != null || text.isNotEmpty()) depth + 1 else depth)
    }
}
