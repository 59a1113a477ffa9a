/*
 * Builds and owns the journey-tracking SDK and exposes check-in, check-out, auth state and
 * teardown around it. initializeSdk builds the SDK on Dispatchers.Default with a stage-specific
 * app domain and base URL and with a rotating authorization that holds the stored access token
 * plus fixed headers. The stored token is pushed into that same authorization object later on
 * three occasions: a successful token-refresh event, a successful session-state call, or an
 * Unauthorized signal from the SDK, which triggers a session check. The sdk reference and the
 * initializing flag together keep a second build from starting while one runs. checkIn and
 * checkOut need the build to have finished, and tearDown clears sdk so a later initializeSdk can
 * build again.
 */
package at.talrerix.ts.features.smartJourney

import logging.AppLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import labels.Labels
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import app.core.DevSettings
import app.datetime.DateTimeHelper
import app.data.remote.SessionApi
import at.talrerix.ts.data.models.Response
import at.talrerix.ts.data.utils.sharedPreferences.AppPreferences
import com.zalririx.sdk.api.ApiBaseUrl
import com.zalririx.sdk.api.CustomHeader
import com.zalririx.sdk.api.ZalririxSdk
import com.zalririx.sdk.api.zalririxSdkBuilder
import com.zalririx.sdk.api.domains.Station
import com.zalririx.sdk.api.domains.user.ClassLevel
import com.zalririx.sdk.api.domains.user.TicketSettings
import com.zalririx.sdk.api.http.RotatingAuthorizationStyle
import com.zalririx.sdk.api.http.TokenAndHeaders
import com.zalririx.sdk.api.services.authentication.AuthState
import com.zalririx.sdk.api.services.tracking.CheckInError
import com.zalririx.sdk.api.services.tracking.domain.CheckInParams
import com.zalririx.sdk.internal.domains.AppDomain
import com.zalririx.sdk.internal.domains.AppName
import app.events.SessionEvents
import java.net.URL
import kotlin.coroutines.CoroutineContext
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class SmartJourneyManager @Inject constructor(
    private val context: Context,
    private val sharedPreferences: AppPreferences,
    private val labels: Labels,
    private val stateWatcher: SjStateWatcher,
    private val sessionService: SessionApi
) : CoroutineScope {

    /**
     * Null until the build coroutine in initializeSdk assigns it, and null again after tearDown;
     * isSdkInitialized reads only this.
     */
    private var sdk : ZalririxSdk? = null
    /**
     * The token-refresh collector started by initializeSdk, which tearDown cancels.
     */
    private var job : Job? = null
    /**
     * Set when initializeSdk commits to a build and cleared once state watching has started;
     * setInitializing can also change it from outside.
     */
    private var initializing = false

    /**
     * Launches run on the main dispatcher unless a dispatcher is passed, as the SDK build does.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + SupervisorJob()

    private val appName = "oebb-smartjourney"
    /**
     * Read once at construction, and every TokenAndHeaders carries these same headers.
     */
    private var headers : Map<String, String>

    /**
     * Must come before the authorizationStyle initializer, which reads headers; Kotlin runs init
     * blocks and property initializers in declaration order.
     */
    init {
        headers = mapOf(
            CustomHeader.CHANNEL.headerValue to "mob_andr",
            CustomHeader.A11N.headerValue to sharedPreferences.getAppStage().a11nHeaderValue.orEmpty(),
            CustomHeader.XTSSUPPORTID.headerValue to sharedPreferences.getServerUrl()
        )
    }

    /**
     * Volatile because initializeSdk replaces it on the caller's thread while the build coroutine
     * reads it on Dispatchers.Default; update calls change the instance the SDK was built with.
     */
    @Volatile
    private var authorizationStyle = RotatingAuthorizationStyle(buildTokenAndHeaders())

    /**
     * One lambda instance, so tearDown unregisters exactly the listener that the build registered.
     */
    private val authStateListener =
        { authState: AuthState ->
        when (authState) {
            is AuthState.Authorized -> onAuthorized()
            is AuthState.Unauthorized -> onUnauthorized()
        }
    }

    private fun onAuthorized() {
        AppLogger.i("onAuthorized called")
    }

    private fun onUnauthorized() {
        AppLogger.i("onUnauthorized called")
        AppLogger.d("Sj checkSessionState() called by onUnauthorized callback")
        // Passing true allows one retry 30 seconds later if the session call fails.
        checkSessionState(true)
    }

    /**
     * Runs on each successful token-refresh event and does nothing before the SDK exists or when
     * no access token is stored.
     */
    private fun refreshSdkTokens(){
        if(isSdkInitialized()){
            val userToken = getUserToken()
            if(userToken.isNotEmpty()) {
                AppLogger.d("Update sdk tokens through updateSdkTokens() method")
                authorizationStyle.update(buildTokenAndHeaders())
            }
        }
    }

    /**
     * Uses the fixed channel id "SmartJourney" with titles from labels; Android treats a repeat
     * creation with the same id as an update, so each build can call this.
     */
    private fun createNotificationChannel2() {
        val name = labels["sj.notificationChannel.title"]
        val descriptionText = labels["sj.notificationChannel.info"]

        val channel = NotificationChannel(
            "SmartJourney",
            name,
            NotificationManager.IMPORTANCE_DEFAULT
        )
        channel.description = descriptionText

        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.createNotificationChannel(channel)
    }


    /**
     * Empty when no tokens are stored.
     */
    private fun getUserToken(): String {
        val sjAccessToken = sharedPreferences.getUserTokens()?.accessToken.orEmpty()
        return sjAccessToken
    }

    /**
     * Picks a suffix from the stored stage name; for example, stage PRODZ gives appName + "-prod",
     * and any unlisted stage gives "-test".
     */
    private fun buildEnvironmentAppName(): String {
        return when (sharedPreferences.getAppStage().name) {
            "DEVA" -> "$appName-deva"
            "REFB" -> "$appName-refb"
            "PRODZ" -> "$appName-prod"
            "YVORP" -> "$appName-vorp"
            else -> "$appName-test"
        }
    }

    private fun buildTokenAndHeaders(): TokenAndHeaders =
        TokenAndHeaders(getUserToken(), headers)

    /**
     * False while sdk is null.
     */
    fun isAuthorized(): Boolean {
        return sdk?.currentAuthState is AuthState.Authorized
    }

    /**
     * Does nothing if no SDK was built; exceptions from the SDK teardown are only logged, so the
     * job is still cancelled and sdk cleared.
     */
    suspend fun tearDown() {
        if(!isSdkInitialized()){
            return
        }

        try {
            sdk?.unregisterAuthListener(authStateListener)
            sdk?.tearDown()
        }
        catch (e: Exception) {
            AppLogger.d(e)
        }

        job?.cancel()
        sdk = null
    }

    /**
     * Throws IllegalStateException before the build finishes or without a station; otherwise
     * checks in at the station's first community with first-class settings and returns the SDK's
     * error, or null.
     */
    suspend fun checkIn(station: Station?): CheckInError? {
        if(!isSdkInitialized()){
            throw IllegalStateException("SDK not initialized")
        }
        else if(station == null){
            throw IllegalStateException("No selected station")
        }
        else{
            val checkInParams = CheckInParams(
                station.communities()[0],
                station,
                TicketSettings.create(ClassLevel.FIRST)
            )

            val result = sdk?.journeyTracking()?.checkIn(checkInParams)
            return result
        }
    }

    /**
     * Throws if the SDK isn't built; otherwise passes false to the SDK's checkOut.
     */
    fun checkOut(){
        if(!isSdkInitialized()){
            throw IllegalStateException("SDK not initialized")
        }
        else{
            sdk?.journeyTracking()?.checkOut(false)
        }
    }

    /**
     * On success, pushes the stored token into the authorization. On failure with retry true, it
     * waits 30 s and calls itself with false, so each outside call makes at most two attempts.
     */
    fun checkSessionState(retry: Boolean){
        val self = this
        launch {
            try{
                sessionService.getSessionState()
                AppLogger.d("Update sdk tokens through checkSessionState() method")
                authorizationStyle.update(buildTokenAndHeaders())
            } catch (e: Exception){
                AppLogger.e("Session state call failed!")
                if(retry) {
                    AppLogger.e("Retry checkSessionState() in 30 seconds")
                    delay(30000)
                    self.checkSessionState(false)
                }
            }
        }
    }

    fun isSdkInitialized(): Boolean{
        return sdk != null
    }

    /** Starts the SDK if it isn't running yet (the check-in tab calls it when it opens). */
    fun start() = initializeSdk()

    fun setInitializing(initializing: Boolean) {
        this.initializing = initializing
    }

    /** Checking out needs a built SDK that holds a valid authorization. */
    fun isReadyForCheckOut(): Boolean = !initializing && isAuthorized()


    /**
     * On a non-release build this turns SDK logging on at every call, even when no build starts.
     */
    fun initializeSdk(){
        if(!DevSettings.isReleaseBuild()){
            ZalririxSdk.setLoggingEnabled(true)
        }

        // initializing covers the window in which sdk is still null because the build is running.
        if(!initializing && !isSdkInitialized()) {
            val self = this
            initializing = true

            // Each build gets a new authorization instance holding the token stored at this
            // moment.
            authorizationStyle = RotatingAuthorizationStyle(buildTokenAndHeaders())

            launch(Dispatchers.Default) {
                AppLogger.i("Initialize SDK")
                val currentDateTime = DateTimeHelper.getCurrentTimestamp()
                val lastServerSync = sharedPreferences.getLastServerSync()

                // When the current timestamp is past the last server sync, a session-state call
                // runs first; a failure is logged and the build continues.
                if(currentDateTime > lastServerSync) {
                    AppLogger.d("Update tokens through sessionState call before initializing SDK")
                    try {
                        sessionService.getSessionState()
                    } catch (e: Exception) {
                        AppLogger.d(e)
                    }
                }

                sdk = zalririxSdkBuilder(context) {
                    appDomain(AppDomain.of(buildEnvironmentAppName()))
                    appName(AppName.of(appName))
                    // Appends "api/smartjourney/" directly to the stage's base URL.
                    apiBaseUrl(ApiBaseUrl(URL("${sharedPreferences.getAppStage().baseUrl}api/smartjourney/")))
                    // This is the instance created above, so later update calls reach the built
                    // SDK.
                    authorizationStyle(self.authorizationStyle)
                }.build()

                createNotificationChannel2()

                sdk?.registerAuthListener(authStateListener)

                // stateWatcher.startWatching() runs on the main thread, while the SDK is built on
                // Dispatchers.Default.
                withContext(Dispatchers.Main) {
                    stateWatcher.startWatching()
                }
                // Cleared only after watching has started, so isReadyForCheckOut stays false until
                // then.
                initializing = false
            }

            // Runs alongside the build; a success event that arrives before sdk is set is ignored
            // by refreshSdkTokens.
            job = launch {
                SessionEvents.tokenRefreshResults().collect{ response: Response<String> ->
                    AppLogger.d("Token refresh event received")
                    if (response is Response.Success) {
                        refreshSdkTokens()
                    }
                }
            }
        }
    }
    companion object
}
