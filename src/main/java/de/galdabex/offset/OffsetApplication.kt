package de.galdabex.offset

import android.app.Application
import android.content.pm.ApplicationInfo
import androidx.work.Configuration
import com.google.firebase.crashlytics.FirebaseCrashlytics
import de.galdabex.applog.Applog
import de.galdabex.offset.api.APIClient
import de.galdabex.offset.database.migration.OffsetRealmMigration
import de.galdabex.offset.push.NotificationHandler
import de.galdabex.utils.timber.DebugTree
import de.galdabex.utils.timber.ReleaseTree
import io.realm.Realm
import io.realm.RealmConfiguration
import timber.log.Timber
import de.galdabex.applog.Config as ApplogConfig

/**
 * Sets up logging, the database, the API client, event logging and the notification channel
 * once per process; WorkManager is initialized on demand with the configuration given here.
 */
class OffsetApplication : Application(), Configuration.Provider {

    override fun onCreate() {
        super.onCreate()

        // There is no BuildConfig, so a debuggable build is told by its application flags.
        val debuggable = (applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0

        // Only one tree is planted per process, since onCreate runs once.
        if (debuggable) {
            Timber.plant(DebugTree())
        } else {
            Timber.plant(ReleaseTree { FirebaseCrashlytics.getInstance().recordException(it) })
        }

        // Must come before setting the default configuration and before any getDefaultInstance
        // call.
        Realm.init(this)
        // Raising the schema version needs a matching step in OffsetRealmMigration, which is given
        // the old version.
        Realm.setDefaultConfiguration(
            RealmConfiguration.Builder()
                .schemaVersion(6)
                .migration(OffsetRealmMigration(this))
                .build()
        )

        // Must run before any load through APIClientKt, which uses this client.
        APIClient.createRetrofitClient(this)

        // Events are sent only from here on. Console output follows the debuggable flag.
        Applog.config = ApplogConfig(
            context = this,
            url = Config.analyticsUrl,
            projectId = Config.analyticsProjectId,
            logToConsole = debuggable
        )

        NotificationHandler.createNotificationChannel(this)
    }

    /**
     * Plain default settings.
     */
    override fun getWorkManagerConfiguration(): Configuration =
        Configuration.Builder().build()
}
