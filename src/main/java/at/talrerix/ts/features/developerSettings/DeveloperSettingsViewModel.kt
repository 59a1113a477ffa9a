/*
 * A developer-tools ViewModel that wipes local app data, sends two test calls to the debug API and
 * publishes their outcome, and sets or removes a custom server time both remotely and in
 * preferences. All work runs in viewModelScope, so it is cancelled when the ViewModel is cleared.
 * The remote calls catch Exception and log it instead of rethrowing. Only the two test calls write
 * to response, and the time and data-clearing paths report nothing back to observers.
 */
package at.talrerix.ts.features.developerSettings

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import at.talrerix.ts.data.models.Response
import at.talrerix.ts.data.models.debugSetting.DebugSettingRequest
import at.talrerix.ts.data.utils.sharedPreferences.AppPreferences
import cache.CacheCleaner
import dagger.hilt.android.lifecycle.HiltViewModel
import app.datetime.DateTimeHelper
import javax.inject.Inject
import kotlinx.coroutines.launch
import logging.AppLogger
import app.data.remote.DebugApi
import app.data.remote.ErrorHandlingTestRequest
import cache.WebResponseCache
import app.data.storage.DataBaseHelper

@HiltViewModel
class DeveloperSettingsViewModel @Inject constructor(
    private val debugSettingService: DebugApi,
    private val dataBaseHelper: DataBaseHelper,
    private val sharedPref: AppPreferences,
    private val webResponseCache: WebResponseCache
) : ViewModel() {

    /**
     * Holds null until the first test call finishes. It is written with .value, which is allowed
     * here because viewModelScope dispatches on the main thread.
     */
    private val mutableResponse = MutableLiveData<Response<Boolean>?>()
    val response: LiveData<Response<Boolean>?> = mutableResponse

    /**
     * Runs as fire-and-forget. A failure is only logged, so the caller's local preference change
     * still stands.
     */
    private fun deleteDebugSettings() {
        viewModelScope.launch {
            try {
                debugSettingService.deleteDebugSettings()
            } catch (e: Exception) {
                AppLogger.logException(e)
            }
        }
    }

    private fun putDebugSettings(debugSettingRequest: DebugSettingRequest) {
        viewModelScope.launch {
            try {
                debugSettingService.updateDebugSettings(debugSettingRequest)
            } catch (e: Exception) {
                AppLogger.logException(e)
            }
        }
    }

    /**
     * The four stores are cleared one after another in a single coroutine. With no catch here, a
     * throw in one step skips the steps after it.
     */
    fun clearAppData() {
        viewModelScope.launch {
            CacheCleaner.clearAll()
            sharedPref.logout()
            dataBaseHelper.clearDatabase()
            webResponseCache.clear()
        }
    }

    fun makeTestCallForCustomErrorHandling() {
        viewModelScope.launch {
            try {
                debugSettingService.testFinalizeSubscription(
                    ErrorHandlingTestRequest("abc")
                )
                // Reached only if the suspend call returned without throwing. Any exception goes
                // to the Failure branch instead.
                mutableResponse.value = Response.Success(true)
            } catch (t: Exception) {
                AppLogger.logException(t)
                mutableResponse.value = Response.Failure(t)
            }
        }
    }

    fun makeTestCallForErrorHandling() {
        viewModelScope.launch {
            try {
                debugSettingService.finalizeSubscription(
                    ErrorHandlingTestRequest("abc")
                )
                mutableResponse.value = Response.Success(true)
            } catch (t: Exception) {
                AppLogger.logException(t)
                mutableResponse.value = Response.Failure(t)
            }
        }
    }

    /**
     * A non-null timestamp is formatted and sent as a debug setting, while null deletes the remote
     * setting instead.
     */
    fun saveCustomTime(customTime: Long?) {
        customTime?.let {
            putDebugSettings(DebugSettingRequest(DateTimeHelper.formatTimestamp(it)))
        } ?: run {
            deleteDebugSettings()
        }

        // Runs right after the request is launched, before it completes, so the preference is
        // stored whatever the server result.
        sharedPref.setCustomServerTime(customTime)
    }
}
