package at.talrerix.ts

import androidx.work.Configuration
import application.ApplicationDependency
import at.talrerix.ts.data.utils.sharedPreferences.AppPreferences
import javax.inject.Inject
import labels.Labels
import state.AppState
import timber.log.Timber

/**
 * The application: BaseApplication injects it before onCreate. It plants the log tree, takes the
 * debug mode from the preferences and hands WorkManager the factory that builds the app's workers.
 */
open class App : BaseApplication(), Configuration.Provider {
    @Inject
    lateinit var labels: Labels

    @Inject
    lateinit var appPreferences: AppPreferences

    @Inject
    lateinit var applicationDependency: ApplicationDependency

    override fun onCreate() {
        super.onCreate()
        if (Timber.treeCount == 0) Timber.plant(Timber.DebugTree())
        AppState.isDebugMode = appPreferences.isDebugMode()
    }

    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().setWorkerFactory(applicationDependency).build()
}
