package app.media

import android.content.Context
import androidx.annotation.RawRes
import java.util.concurrent.ConcurrentHashMap

/** Reads raw media ahead of use and keeps its bytes for the screen that shows it. */
object MediaPreloader {
    private val cache = ConcurrentHashMap<Int, ByteArray>()

    @JvmStatic
    fun preload(context: Context, @RawRes resId: Int) {
        // Already cached: the resource is not read again.
        if (cache.containsKey(resId)) return
        // use closes the stream even if the read throws, and nothing is cached then.
        context.resources.openRawResource(resId).use { cache[resId] = it.readBytes() }
    }

    /** The preloaded bytes, or null when nothing was preloaded for resId. */
    @JvmStatic
    fun get(@RawRes resId: Int): ByteArray? = cache[resId]
}
