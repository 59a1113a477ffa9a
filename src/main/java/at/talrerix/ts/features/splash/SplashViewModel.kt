/*
 * Runs the splash-screen startup work and reports when the app may move on. fetchDataFromRemote
 * starts labels, feature toggles and the session as child coroutines of one viewModelScope job.
 * ready turns true only when the session branch finishes, whether or not the other two have
 * finished. setStage separately wipes local data when the stored stage changes.
 */
package at.talrerix.ts.features.splash

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.remote.DomainApi
import app.data.remote.SessionApi
import at.talrerix.ts.data.models.apiModels.filterKnownFeatureToggles
import at.talrerix.ts.data.utils.sharedPreferences.AppPreferences
import cache.WebResponseCache
import app.data.storage.DataBaseHelper
import kotlinx.coroutines.launch
import labels.LabelDownloader
import app.core.LanguageManager
import app.session.SessionHandler
import app.session.JourneyState
import config.AppStage
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import timber.log.Timber
import work.BackgroundWorkScheduler

@HiltViewModel
class SplashViewModel @Inject constructor(
    private val sessionHandler: SessionHandler,
    private val domainService: DomainApi,
    private val dataBaseHelper: DataBaseHelper,
    private val sharedPref: AppPreferences,
    private val backgroundWorkScheduler: BackgroundWorkScheduler,
    private val labelDownloader: LabelDownloader,
    private val webResponseCache: WebResponseCache,
    private val sessionService: SessionApi
) : ViewModel() {

    /**
     * Written only by loadSession and only with true, so observers never see false from this
     * class.
     */
    private val mutableReady = MutableLiveData<Boolean>()
    val ready: LiveData<Boolean> = mutableReady

    fun fetchDataFromRemote() {
        // Labels, feature toggles and the session are loaded in parallel
        viewModelScope.launch {
            // The three children share the outer job, so an uncaught exception in one cancels the
            // other two.
            launch {
                downloadLabels()
            }
            launch {
                updateFeatureToggles()
            }
            launch {
                loadSession()
            }
        }
    }

    /**
     * Returns the offline-mode preference; no session data is read.
     */
    fun hasStoredSession() = sharedPref.isOfflineModeEnabled()

    private suspend fun loadSession() {
        // INITIAL users are logged in anonymously. Known users get a best-effort session-state
        // call whose failure is only logged, and their user data is still loaded.
        when (sessionHandler.getUserType()) {
            JourneyState.INITIAL -> sessionHandler.loginAnonymousUser()
            JourneyState.REGISTERED_USER, JourneyState.ANONYMOUS_USER -> {
                try {
                    sessionService.getSessionState()
                } catch (e: Exception) {
                    Timber.d(e)
                }
                sessionHandler.loadUserData(true)
            }
        }
        // Runs after either branch; an exception from login or loadUserData skips this and the
        // ready signal.
        backgroundWorkScheduler.scheduleWork()
        // postValue is used because the coroutine may not be on the main thread.
        mutableReady.postValue(true)
    }

    fun stopBackgroundWork() {
        backgroundWorkScheduler.cancelWork()
    }

    private suspend fun updateFeatureToggles() {
        try {
            val remoteFeatureToggles = domainService.getFeatureToggles().toLocalFeatureToggles()
            // A null conversion keeps the stored toggles; unknown toggle names are filtered out
            // before saving.
            if (remoteFeatureToggles != null) {
                sharedPref.setFeatureToggles(remoteFeatureToggles.filterKnownFeatureToggles())
            }
        } catch (e: Exception) {
            Timber.d(e)
        }
    }

    suspend fun setStage(newStage: AppStage) {
        // An unchanged stage is a no-op; otherwise the database, login, stage and web cache are
        // reset in that order.
        if (newStage != sharedPref.getAppStage()) {
            dataBaseHelper.clearDatabase()
            sharedPref.logout()
            sharedPref.setAppStage(newStage)
            webResponseCache.clear()
        }
    }

    private suspend fun downloadLabels() {
        labelDownloader.download(LanguageManager.getLanguageId())
    }
}
