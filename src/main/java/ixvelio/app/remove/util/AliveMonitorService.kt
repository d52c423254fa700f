package ixvelio.app.remove.util

import android.app.Service
import android.content.Intent
import android.os.IBinder
import timber.log.Timber

/** Started by the splash on the first launch; notes that the app is alive and when its task goes away. */
class AliveMonitorService : Service() {

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Timber.tag(TAG).i("app alive")
        // The system does not restart it if its process is killed.
        return START_NOT_STICKY
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        Timber.tag(TAG).i("task removed")
        // Stops with the task, so it does not outlive the app's screens.
        stopSelf()
    }

    private companion object {
        const val TAG = "LogService"
    }
}
