/*
 * Sets up the process when the application is created. It stores itself in the companion's
 * instance so code without a Context can reach it, plants Timber's debug tree, and starts Koin
 * with the Android context and four modules. It then fetches remote config on the IO dispatcher,
 * in a scope that no lifecycle cancels, so startup does not wait for the fetch.
 */
package ixvelio.app.remove

import android.app.Application
import app.di.CacheModule
import app.di.CoreModule
import app.di.NetworkModule
import app.di.ViewModelModule
import app.remoteconfig.RemoteConfigRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.startKoin
import org.koin.core.logger.Level
import timber.log.Timber

class IxveLioApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
        Timber.plant(Timber.DebugTree())
        startKoin {
            // Level.ERROR: Koin 3.1.6 measures module loading at INFO, which fails on Kotlin 1.9.
            androidLogger(Level.ERROR)
            androidContext(this@IxveLioApplication)
            modules(CoreModule.module, CacheModule.module, NetworkModule.module, ViewModelModule.module)
        }
        CoroutineScope(SupervisorJob() + Dispatchers.IO).launch {
            RemoteConfigRepository.fetch()
        }
    }

    companion object {
        lateinit var instance: IxveLioApplication
    }
}
