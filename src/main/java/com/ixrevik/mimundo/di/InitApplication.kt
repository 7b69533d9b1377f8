/*
 * Sets up app-wide services at startup: a Coil image loader, a worker factory, Timber debug
 * logging and, on Android O and newer, a notification channel. The worker factory maps three
 * worker class names to providers taken from the application component. That component is built by
 * ApplicationComponentManager from InitApplicationComponentSupplier and reached through
 * generatedComponent(). onCreate builds the worker factory before calling super.onCreate, then
 * plants the logging tree and registers the channel.
 */
package com.ixrevik.mimundo.di

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.hilt.work.HiltWorkerFactory
import coil.ImageLoader
import coil.ImageLoaderFactory
import coil.util.DebugLogger
import com.google.common.collect.ImmutableMap
import dagger.hilt.android.internal.managers.ApplicationComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import timber.log.Timber
import E2.a_2
import channel.NotificationChannels
import component.ApplicationComponentImpl
import supplier.InitApplicationComponentSupplier

class InitApplication : Application(), ImageLoaderFactory, a_2, GeneratedComponentManager<Any> {
    /**
     * Set only in registerWorkManagers; reading it before onCreate has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var workManager: HiltWorkerFactory
    private val componentManager: ApplicationComponentManager =
        ApplicationComponentManager(InitApplicationComponentSupplier(this))
    /**
     * Guards registerWorkManagers so the worker factory is built at most once per Application
     * instance.
     */
    private var initialized: Boolean = false

    override fun newImageLoader(): ImageLoader {
        return ImageLoader.Builder(this)
            .logger(DebugLogger())
            .crossfade(100)
            .build()
    }

    override fun generatedComponent(): Any {
        return componentManager.generatedComponent()
    }

    private fun registerWorkManagers() {
        if (!initialized) {
            initialized = true
            // The cast throws ClassCastException if the supplier yields a different component
            // type.
            val component = generatedComponent() as ApplicationComponentImpl
            workManager = HiltWorkerFactory(
                ImmutableMap.of(
                    "com.ixrevik.mimundo.services.DownloadSongWorkManager",
                    component.downloadSongWorkManagerProvider,
                    "com.ixrevik.mimundo.services.SendAlbumFavoriteWorkManager",
                    component.sendAlbumFavoriteWorkManagerProvider,
                    "com.ixrevik.mimundo.services.SendTokenInnAppWorkManager",
                    component.sendTokenInnAppWorkManagerProvider
                )
            )
        }
    }

    override fun onCreate() {

        registerWorkManagers()
        super.onCreate()
        Timber.plant(Timber.DebugTree())

        // Create the notification channel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannels.prepare()
            val channel = NotificationChannels.create()
            NotificationChannels.configure(channel)
            val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE)
                    as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }
    }
}
