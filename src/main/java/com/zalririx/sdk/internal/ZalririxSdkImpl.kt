/*
 * Implements the public SDK by taking its services from the component registry once in init and
 * handing them out through getters. It also wires journey tracking to the auth state and to the
 * list of not-ready resolutions. Parameters live in sdkParameters, written under
 * sdkParametersLock. updateParameters and applyTokenAndHeaders rewrite them and push them into the
 * header interceptor, shared preferences and, for updateParameters, the tracking module and
 * session provider. For a RotatingAuthorizationStyle, handleAuthorizationStyle applies the initial
 * token and headers, then starts a coroutine that feeds every later update through
 * applyTokenAndHeaders. Auth listeners are added under the holder's lock and get the current state
 * at once.
 */
package com.zalririx.sdk.internal

import android.os.SystemClock
import com.zalririx.sdk.api.ZalririxSdk
import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.domains.StationLookupManagementError
import com.zalririx.sdk.api.domains.tracking.NotReadyResolution
import com.zalririx.sdk.api.domains.user.UserAuthorizationToken
import com.zalririx.sdk.api.http.AuthorizationStyle
import com.zalririx.sdk.api.http.RotatingAuthorizationStyle
import com.zalririx.sdk.api.http.TokenAndHeaders
import com.zalririx.sdk.api.oidc.OpenIDConnectMigrationSupport
import com.zalririx.sdk.api.services.HistoricalDataProvider
import com.zalririx.sdk.api.services.Info
import com.zalririx.sdk.api.services.PositionResolvableExceptionListener
import com.zalririx.sdk.api.services.TransitDataProvider
import com.zalririx.sdk.api.services.User
import com.zalririx.sdk.api.services.authentication.AuthState
import com.zalririx.sdk.api.services.authentication.UnauthorizedContext
import com.zalririx.sdk.api.services.beout.BeOutNotificationPayload
import com.zalririx.sdk.api.services.beout.BeOutService
import com.zalririx.sdk.api.services.beout.from
import com.zalririx.sdk.api.services.companion.CompanionManager
import com.zalririx.sdk.api.services.customerCare.CustomerCareProvider
import com.zalririx.sdk.api.services.http.ZalririxApiRequestBuilder
import com.zalririx.sdk.api.services.tracking.JourneyTracking
import com.zalririx.sdk.internal.domains.AppDomain
import com.zalririx.sdk.internal.domains.ZalririxSdkParameters
import com.zalririx.sdk.internal.domains.telemetry.TelemetryEvent
import com.zalririx.sdk.internal.services.tracking.journey.state.JourneyStateWithTracker
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import okhttp3.Dispatcher

/**
 * Public SDK entry point. Most getters hand out instances fetched once in init. The component is
 * cast to SdkComponentRegistry throughout, so any other ZalririxSdkComponent fails with
 * ClassCastException.
 */
class ZalririxSdkImpl internal constructor(private val zalririxSdkComponent: ZalririxSdkComponent) : ZalririxSdk {
    /**
     * Every write goes through sdkParametersLock; the value is replaced by copies, never mutated
     * in place.
     */
    private var sdkParameters: ZalririxSdkParameters
    private val sdkParametersLock = Any()
    /**
     * The collector for the current rotating style's updates; it is cancelled before a collector
     * for another style starts.
     */
    private var authorizationUpdatesJob: Job? = null
    /** The copy applyTokenAndHeaders puts in sdkParameters; nothing emits on its updates. */
    private var appliedRotatingStyle: RotatingAuthorizationStyle? = null
    private val transitDataProvider: TransitDataProvider
    private val historicalDataProvider: HistoricalDataProvider
    private val openIDConnectMigrationSupport: OpenIDConnectMigrationSupport
    private val customerCareProvider: CustomerCareProvider
    private val companionManager: CompanionManager
    val journeyTracking: JourneyTrackingImpl
    private val unauthorizedContext: UnauthorizedContext
    private val authStateHolder: AuthStateManager
    /**
     * Replaced whole by the journey-state listener below: filled only while the state is NotReady,
     * and empty otherwise.
     */
    private var notReadyResolutions: List<NotReadyResolution> = emptyList()
    private val info: Info
    private val beOutService: BeOutService
    private val user: User
    /**
     * Kept so that the previous listener can be removed from the PositionMonitor when it is
     * replaced.
     */
    private var positionResolvableExceptionListener: PositionResolvableExceptionListener? = null
    val syncManager: TelemetryService

    init {
        // Time from SDK start to this constructor, passed to the bootstrap telemetry coroutine
        // below.
        val initDuration = SystemClock.elapsedRealtime() - SdkStartTime.startElapsedRealtime
        val component = zalririxSdkComponent as SdkComponentRegistry
        // Dagger's checkNotNullFromProvides throws NullPointerException if the module yields null
        // parameters.
        sdkParameters = dagger.internal.Preconditions.checkNotNullFromProvides(component.module.sdkParameters)
        transitDataProvider = component.transitDataProviderFactory.get()
        val sdkModule = component.module
        // The authorized Retrofit is built here only to back the TrackerApiClient used by the
        // history provider.
        val authorizedRetrofit =
            RetrofitProvider.createRetrofit(
                sdkModule,
                dagger.internal.Preconditions.checkNotNullFromProvides(sdkModule.sdkParameters),
                component.authenticationProviderFactory.get(),
                component.serverClockSyncProvider.get(),
                component.httpRequestConfigProvider.get(),
                component.trackingModuleProvider.get(),
            )
        val journeyHttpAdapter = dagger.internal.Preconditions.checkNotNullFromProvides(TrackerApiClient(authorizedRetrofit))
        val trackingForHistory = component.trackingFacadeProvider.get()
        historicalDataProvider =
            dagger.internal.Preconditions.checkNotNullFromProvides(
                HistoricalDataProviderImpl(
                    journeyHttpAdapter,
                    trackingForHistory.signals,
                    component.previewHistoricalDataProviderFactory.get(),
                    component.scopedSessionProvider.get(),
                ),
            )
        component.strategiesProvider.get()

        openIDConnectMigrationSupport = component.migrationSupportProvider.get()
        customerCareProvider = component.customerCareProviderFactory.get()
        companionManager = component.companionManagerProvider.get()
        journeyTracking = component.trackingFacadeProvider.get()
        // Maps each NotReady reason to a resolution: only TRACKING_ELSEWHERE yields a
        // CloseTrackerWrapper, and other reasons are dropped. For example, two reasons of which
        // one is TRACKING_ELSEWHERE give a list of one; any state that is not NotReady gives an
        // empty list.
        journeyTracking.signals.addListener { journeyState ->
            val reasons = (journeyState as? JourneyStateWithTracker.NotReady)?.reasons
            notReadyResolutions =
                if (reasons != null) {
                    // Fetched from the provider on each NotReady state, not once at init.
                    val permissionsHandler =
                        (zalririxSdkComponent as SdkComponentRegistry).trackerApiProvider.get()
                    reasons.mapNotNull { reason ->
                        when (reason) {
                            JourneyTracking.NotReadyReason.TRACKING_ELSEWHERE ->
                                CloseTrackerWrapper(
                                    permissionsHandler.asCallback(),
                                )

                            else -> null
                        }
                    }
                } else {
                    emptyList()
                }
        }
        unauthorizedContext = component.unauthorizedContextProvider.get()
        authStateHolder = component.sessionHandlerProvider.get()
        // Must run after authStateHolder is assigned, because the rotating-style path notifies it.
        handleAuthorizationStyle(sdkParameters.authorizationStyle)
        val starting = journeyTracking.authListener

        // Registers the journey tracking and delivers the current auth state to it
        synchronized(authStateHolder.lock) {
            // The add and the first notification happen under one lock, so other code that takes
            // the same lock cannot run between them.
            authStateHolder.pendingListeners.add(starting)
            authStateHolder.notifyListener(
                if (authStateHolder.getAuthorizationToken() != null) {
                    AuthState.Authorized(authStateHolder.getSession())
                } else {
                    AuthState.Unauthorized(authStateHolder.unauthorizedContext)
                },
                starting,
            )
        }

        info = component.infoProvider.get()
        beOutService = component.beOutServiceProvider.get()
        user = component.userProvider.get()
        syncManager = component.telemetryRepositoryProvider.get()

        // Bootstrap telemetry runs in the SDK scope, so init does not wait for it.
        component.sdkScopeProvider.get().launch {
            BootstrapTelemetryCoroutine(initDuration, this@ZalririxSdkImpl).run()
        }
        SdkLog.debug("ZalririxSdkImpl", "ZalririxSdk initialised: ${toDebugString()}")
    }

    /**
     * Fetched from the provider on each call.
     */
    override fun getDeviceId(): String = (zalririxSdkComponent as SdkComponentRegistry).deviceIdProvider.get()

    override fun getVersion(): String = ZalririxSdk.versionName

    override fun setStationLookupEnabled(enabled: Boolean): StationLookupManagementError? {
        val stationLookupController =
            (zalririxSdkComponent as SdkComponentRegistry).strategiesProvider.get() as StationLookupController
        // A non-null error from the informer is returned at once, and nothing else changes.
        stationLookupController.stationLookupInformer.setStationLookupEnabled(enabled)?.let {
            return it
        }

        // The informer's own state decides the restart, not the requested value.
        val lookupEnabled = stationLookupController.stationLookupInformer.isStationLookupEnabled()
        val positionMonitor = stationLookupController.stationsByPosition.positionMonitor
        if (lookupEnabled) {
            // Position updates restart only when lookup ends up enabled; the monitor restarts only
            // what listens to it, so with no listeners there is nothing to restart.
            positionMonitor.restartAfterDelay(0)
        }

        if (enabled) {
            stationLookupController.startStrategies()
            // Readiness is weighed again with lookup on, so the journey leaves STATION_LOOKUP_DISABLED.
            journeyTracking.signals.requestReadyState()
        } else {
            // The Disabled state is published before lookup stops: with lookup off,
            // startStrategies() only publishes it.
            stationLookupController.startStrategies()
            stationLookupController.stopStrategies()
        }
        // Null means the request was applied.
        return null
    }

    /**
     * Returns true only when the data parses into a BeOut payload; then the service handles it.
     * Unparseable data returns false and nothing is done.
     */
    override fun handleRemoteNotification(data: Map<String, String>): Boolean =
        BeOutNotificationPayload.from(data)?.let {
            beOutService.handleNotification(it)
            true
        } ?: false

    /**
     * Authorized exactly when the holder has a token. Unlike registration, this read takes no
     * lock.
     */
    override val currentAuthState: AuthState get() {
        val holder = authStateHolder
        if (holder.getAuthorizationToken() != null) {
            return AuthState.Authorized(holder.getSession())
        }
        return AuthState.Unauthorized(holder.unauthorizedContext)
    }

    /**
     * The new listener gets the current state right away, then later changes through the holder.
     */
    override fun registerAuthListener(
        authListener: (AuthState) -> Unit,
    ) {
        val holder = authStateHolder
        synchronized(holder.lock) {
            holder.listeners.add(authListener)
            holder.notifyListener(
                if (holder.getAuthorizationToken() != null) {
                    AuthState.Authorized(holder.getSession())
                } else {
                    AuthState.Unauthorized(holder.unauthorizedContext)
                },
                authListener,
            )
        }
    }

    /**
     * Clears both the listener and its last delivered state; pendingListeners is left as it is.
     */
    override fun unregisterAuthListener(authListener: (AuthState) -> Unit) {
        val holder = authStateHolder
        synchronized(holder.lock) {
            holder.listeners.remove(authListener)
            holder.listenerStates.remove(authListener)
        }
    }

    override fun journeyTracking(): JourneyTracking {
        return journeyTracking
    }

    override fun transitDataProvider(): TransitDataProvider {
        return transitDataProvider
    }

    override fun getOpenIDConnectMigrationSupport(): OpenIDConnectMigrationSupport {
        return openIDConnectMigrationSupport
    }

    override fun beOutService(): BeOutService {
        return beOutService
    }

    override fun historyProvider(): HistoricalDataProvider =
        historicalDataProvider

    override fun infoProvider(): Info = info

    override fun setDomainConfig(appDomain: AppDomain) {
        // An unchanged domain is a no-op. A changed one needs no active tracker and no user token,
        // and check throws IllegalStateException otherwise.
        if (appDomain != sdkParameters.appDomain) {
            check(!journeyTracking.hasActiveTracker()) {
                "Reason: Active Tracker." +
                    "There should not be active user and/or active tracker," +
                    " make sure user is logged out and tracker is closed before attempting to setDomainConfig"
            }
            check(user.authorizationToken == null) {
                "Reason: Active User." +
                    "There should not be active user and/or active tracker," +
                    " make sure user is logged out and tracker is closed before attempting to setDomainConfig"
            }
            synchronized(sdkParametersLock) {
                sdkParameters = sdkParameters.copy(appDomain = appDomain)
            }
            // sdkParameters already holds the new domain, so updateParameters sees no domain
            // change and skips its own domain checks; it still persists the values and pushes them
            // out.
            updateParameters(sdkParameters)
        }
    }

    override fun getCustomerCareProvider(): CustomerCareProvider = customerCareProvider

    override fun getCompanionManager(): CompanionManager = companionManager

    override fun getRequestBuilder(): ZalririxApiRequestBuilder =
        (zalririxSdkComponent as SdkComponentRegistry).sessionProvider.get()

    override fun notReadyResolutions(): List<NotReadyResolution> {
        return notReadyResolutions
    }

    override suspend fun tearDown() {
        // Telemetry teardown runs on the IO dispatcher and suspends the caller until it finishes.
        withContext(kotlinx.coroutines.Dispatchers.IO) {
            syncManager.tearDown()
        }
    }

    override fun logout() {
        // Logging out with an active tracker throws; the tracker must be closed first.
        if (this.journeyTracking.hasActiveTracker()) {
            throw IllegalStateException(
                "Current user should not have an active tracker, make sure it is closed" +
                    " before attempting to logout",
            )
        }
        this.user.localLogout()
    }

    override fun setPositionResolvableExceptionListener(positionResolvableExceptionListener: PositionResolvableExceptionListener?) {
        // Removal happens under the monitor's list lock. A null argument only removes the previous
        // listener.
        this.positionResolvableExceptionListener?.let { previous ->
            val positionMonitor =
                (zalririxSdkComponent as SdkComponentRegistry).trackerRepositoryProvider.get() as PositionMonitor
            synchronized(positionMonitor.resolvableExceptionListeners) {
                positionMonitor.resolvableExceptionListeners.remove(previous)
            }
        }
        positionResolvableExceptionListener?.let {
            this.positionResolvableExceptionListener = it
            val positionMonitor =
                (zalririxSdkComponent as SdkComponentRegistry).trackerRepositoryProvider.get() as PositionMonitor
            positionMonitor.addResolvableExceptionListener(it)
        }
    }

    /**
     * Logs only the number of custom headers and the style type, not header values or tokens.
     */
    override fun toDebugString() =
        "Version: ${ZalririxSdk.versionName}, " +
            "AppDomain:${sdkParameters.appDomain.value}," +
            " AppName:${sdkParameters.appName.value}, zalririxServerUrl:${sdkParameters.zalririxServerUrl}, " +
            "${sdkParameters.customHeaders.keys.size} customHeaders, authorizationStyle:" +
            "${sdkParameters.authorizationStyle.type}, hashCode:${this.hashCode()}"

    fun getOkHttpDispatcher(): Dispatcher {
        // Throws NullPointerException when the shared dispatcher has not been set.
        return dagger.internal.Preconditions.checkNotNullFromProvides(SdkServiceFactory.sharedSettings)
    }

    internal fun getZalririxSdkComponent(): ZalririxSdkComponent {
        return zalririxSdkComponent
    }

    fun getNotReadyResolutions(): List<NotReadyResolution> =
        notReadyResolutions

    /**
     * The next journey-state change overwrites any list set here.
     */
    fun setNotReadyResolutions(notReadyResolutions: List<NotReadyResolution>) {
        this.notReadyResolutions = notReadyResolutions
    }

    /**
     * Fire-and-forget: the event is stored later in the SDK scope, and the caller does not learn
     * if storing fails.
     */
    fun insertTelemetry(event: TelemetryEvent) {
        (zalririxSdkComponent as SdkComponentRegistry).sdkScopeProvider.get().launch {
            syncManager.storeEvent(event)
        }
    }

    fun updateParameters(newSdkParameters: ZalririxSdkParameters) {
        // App name, server URL and style type are fixed after init, and a change to any of them
        // throws IllegalArgumentException. Only domain, headers and same-type style values can
        // change.
        require(
            newSdkParameters.appName == sdkParameters.appName,
        ) { "Updating app name currently not supported" }
        require(
            newSdkParameters.zalririxServerUrl == sdkParameters.zalririxServerUrl,
        ) { "Updating apiBaseUrl currently not supported" }
        require(
            newSdkParameters.authorizationStyle.type == sdkParameters.authorizationStyle.type,
        ) { "Updating to a different authorizationStyle type currently not supported" }

        // A domain change has the same preconditions as setDomainConfig: no active tracker and no
        // user token.
        if (newSdkParameters.appDomain != sdkParameters.appDomain) {
            check(!journeyTracking.hasActiveTracker()) {
                "Reason: Active Tracker." +
                    "There should not be an active tracker, make sure the tracker is closed" +
                    " before attempting to update appDomain"
            }
            check(user.authorizationToken == null) {
                "Reason: Active User." +
                    "There should not be active user, make sure user is logged out" +
                    " before attempting to update appDomain"
            }
        }

        synchronized(sdkParametersLock) { this.sdkParameters = newSdkParameters }
        val component = zalririxSdkComponent as SdkComponentRegistry
        // The new values are persisted before the style is handled and the components are updated.
        component.sharedPreferencesStorageProvider.get()
            .save(sdkParameters)
        // For the same rotating instance that applyTokenAndHeaders stored, this only re-notifies
        // the auth state; a new rotating instance restarts the collector.
        handleAuthorizationStyle(sdkParameters.authorizationStyle)
        val headerInterceptor = component.httpRequestConfigProvider.get()
        val customHeaders = sdkParameters.customHeaders
        // The headers are copied under the interceptor's monitor, and the interceptor gets the
        // copy rather than the parameters' own map.
        val headersCopy = synchronized(headerInterceptor) {
            customHeaders.toMap()
        }
        headerInterceptor.headers = headersCopy
        // The tracking module and session provider get the same parameter object that was just
        // stored.
        component.trackingModuleProvider.get().zalririxSdkParameters = sdkParameters
        component.sessionProvider.get().zalririxConfig = sdkParameters
    }

    /**
     * Does nothing for non-rotating styles. With an empty initial value nothing is applied up
     * front, but the auth state is refreshed and updates are still collected.
     */
    private fun handleAuthorizationStyle(authorizationStyle: AuthorizationStyle) {
        // Only rotating styles are handled; other style types return without doing anything.
        if (authorizationStyle is RotatingAuthorizationStyle) {
            // setDomainConfig passes back the copy applyTokenAndHeaders stored; the collector on
            // the app's own style keeps running, since the app emits its tokens there.
            if (authorizationStyle === appliedRotatingStyle && authorizationUpdatesJob?.isActive == true) {
                authStateHolder.notifyAuthStateChanged()
                return
            }
            // A collector started for an earlier style is stopped before a new one starts.
            authorizationUpdatesJob?.cancel()
            // TokenAndHeaders.empty skips the apply, so the parameters and token storage keep
            // their current values until the first update.
            if (authorizationStyle.initialTokenAndHeaders == TokenAndHeaders.empty) {
                SdkLog.debug("ZalririxSdkImpl", "RotatingAuthorizationStyle initialTokenAndHeaders is empty")
            } else {
                applyTokenAndHeaders(authorizationStyle.initialTokenAndHeaders)
            }
            authStateHolder.notifyAuthStateChanged()
            // The deferred completes once the collector coroutine starts, so this call returns
            // only after collection has begun.
            val startDeferred = CompletableDeferred<Unit>()
            authorizationUpdatesJob = (zalririxSdkComponent as SdkComponentRegistry).sdkScopeProvider.get().launch {
                startDeferred.complete(Unit)
                // The collect call suspends for as long as the flow emits, and each emission is
                // applied in order.
                authorizationStyle.updates.collect { tokenAndHeaders ->
                    applyTokenAndHeaders(tokenAndHeaders)
                }
            }

            // Waits until the updates collection has started
            runBlocking { startDeferred.await() }
        }
    }

    /**
     * A null token updates headers only. A present token also replaces the authorization style and
     * writes the token to storage.
     */
    private fun applyTokenAndHeaders(tokenAndHeaders: TokenAndHeaders) {
        val component = zalririxSdkComponent as SdkComponentRegistry
        tokenAndHeaders.token?.let { token ->
            synchronized(sdkParametersLock) {
                // The new style wraps exactly these token and headers. Recording it lets
                // handleAuthorizationStyle recognise it when setDomainConfig passes it back.
                val style = RotatingAuthorizationStyle(tokenAndHeaders)
                appliedRotatingStyle = style
                sdkParameters = sdkParameters.copy(authorizationStyle = style)
            }
            // The storage the authorization style reads from (access token or OpenID Connect).
            (component.tokenStorageProvider.get() as AuthTokenHolder).onTokenUpdated(
                UserAuthorizationToken.create(token),
                Instant.ofEpochMilli(0L),
            )
        }
        // Custom headers are replaced by the update's headers even when it carries no token.
        synchronized(sdkParametersLock) { sdkParameters = sdkParameters.copy(customHeaders = tokenAndHeaders.headers) }
        val headerInterceptor = component.httpRequestConfigProvider.get()
        val headers = tokenAndHeaders.headers
        val headersCopy = synchronized(headerInterceptor) {
            headers.toMap()
        }
        headerInterceptor.headers = headersCopy
        // Persisted last, so the stored parameters hold both the new style and the new headers.
        component.sharedPreferencesStorageProvider.get().save(sdkParameters)
    }

    companion object
}
