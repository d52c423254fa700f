/*
 * Reports connectivity through the deprecated activeNetworkInfo. It answers false when there is no
 * ConnectivityManager or no active network. isTrue maps null to false.
 */
package app.util

import android.content.Context
import android.net.ConnectivityManager

object NetworkUtil {
    @JvmStatic
    @Suppress("DEPRECATION")
    fun isInternetConnected(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        return manager.activeNetworkInfo?.isConnected == true
    }

    @JvmStatic
    fun isTrue(value: Boolean?): Boolean = value == true
}
