package com.zalririx.sdk.internal

import android.content.Context
import android.content.SharedPreferences
import androidx.work.WorkManager
import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.Session
import com.zalririx.sdk.api.http.OpenIdConnectAuthorizationStyle
import com.zalririx.sdk.api.services.Info
import com.zalririx.sdk.api.services.User
import com.zalririx.sdk.api.services.UserPayments
import com.zalririx.sdk.api.services.preview.PreviewHistoricalDataProvider
import com.zalririx.sdk.api.services.preview.PreviewUserPayments
import com.zalririx.sdk.api.utils.BluetoothPermissionChecker
import com.zalririx.sdk.api.services.beout.BeOutService
import com.zalririx.sdk.api.services.companion.CompanionManager
import com.zalririx.sdk.api.services.companion.CompanionPassManager
import com.zalririx.sdk.api.services.customerCare.CustomerCareProvider
import com.zalririx.sdk.internal.services.beout.BeOutServicePort
import com.zalririx.sdk.internal.domains.ZalririxSdkParameters
import com.zalririx.sdk.internal.domains.telemetry.TelemetryEvent
import com.zalririx.sdk.internal.domains.trackerclientoptions.BackgroundHighAccuracyTrackerClientOption
import com.zalririx.sdk.internal.services.position.accuracy.BackgroundHighAccuracyStrategyName
import com.zalririx.sdk.internal.services.tracking.journey.state.JourneyState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import retrofit2.Retrofit
import java.util.concurrent.TimeUnit

class SdkServiceFactory(
    val context: Context,
    val sdkParameters: ZalririxSdkParameters,
    val sharedPreferencesProvider: SharedPreferencesProvider,
) {

    val retrofitBuilder: Retrofit.Builder =
        Retrofit.Builder().addConverterFactory(SerializerRegistry.json.asConverterFactory("application/json".toMediaType()))

    fun createHttpClientBuilder(
        sdkParameters: ZalririxSdkParameters,
        apiEndpoint: String,
    ): okhttp3.OkHttpClient.Builder {
        // Each call overwrites the base URL on the one shared builder, so build a Retrofit
        // instance before calling again. Retrofit rejects a base URL whose path does not end in
        // "/".
        retrofitBuilder.baseUrl(sdkParameters.zalririxServerUrl + apiEndpoint)
        return okhttp3.OkHttpClient.Builder().apply {
            connectTimeout(15, TimeUnit.SECONDS)
            readTimeout(60, TimeUnit.SECONDS)
            writeTimeout(15, TimeUnit.SECONDS)
            callTimeout(60, TimeUnit.SECONDS)
            // One sharedSettings instance is handed to every builder this method returns.
            dispatcher(sharedSettings)
        }
    }

    /**
     * Both tickers log under the same debug tag and differ only by work tag.
     */
    fun provideTrackingIdleTimerTicker(workManager: WorkManager): Ticker =
        WorkManagerTicker(workManager, "TRACKING_IDLE_TIMER_WORK_TAG") { SdkLog.debug("WorkerTickerImpl", it) }

    fun provideLocationOutdatedTimerTicker(workManager: WorkManager): Ticker =
        WorkManagerTicker(workManager, "LOCATION_OUTDATED_TIMER_WORK_TAG") { SdkLog.debug("WorkerTickerImpl", it) }

    fun provideTrackerClientOptions(
        trackersManager: TrackersManager,
        serverClock: ServerClock,
        trackingMonitors: Lookup,
    ): TrackerClientOptionsStore {
        val clientOptions = TrackerClientOptionsStore(trackersManager, serverClock)
        // Throws ClassCastException if trackingMonitors is any other implementation.
        val positionMonitor = (trackingMonitors as MonitorRegistry)
            .getMonitor(ActivityType.POSITION, PositionMonitor::class.java)
        // Without a position monitor, no supplier is installed, but the store is still returned.
        if (positionMonitor != null) {
            // Strategy from the first background high accuracy client option, else the default one
            positionMonitor.highAccuracyStrategySupplier = {
                clientOptions.currentOptions()
                    .filterIsInstance<BackgroundHighAccuracyTrackerClientOption>()
                    .firstOrNull()
                    ?.highAccuracyStrategyName
                    ?: BackgroundHighAccuracyStrategyName.default
            }
        }
        return clientOptions
    }

    internal fun telemetryRepositoryProvider(sqliteAdapter: DatabaseStorage, workManager: TelemetryScheduler): TelemetryService =
        TelemetryEventRepository(sqliteAdapter, workManager)

    internal fun createEventStore(database: SqlTransactionRunner): EventsRepository = EventsDelightAdapter(database)

    internal fun provideAuthorizedApiService(authorized: Retrofit): AuthorizedApiService = AuthorizedApiService(authorized)

    internal fun provideCustomerCareProvider(customerCare: CustomerCare): CustomerCareProvider = CustomerCareProviderImpl(customerCare)

    internal fun provideCompanionManager(
        localDataSource: CompanionStore,
        remoteDataSource: CompanionRemoteRepository,
        passManager: CompanionPassManager,
    ): CompanionManager = CompanionManagerImpl(localDataSource, remoteDataSource, passManager)

    internal fun createBeOutService(
        servicePort: BeOutServicePort,
        trackingServicePort: Notifiable,
        ticker: Ticker,
        sdkScope: CoroutineScope,
        dispatcherProvider: DispatcherProvider,
    ): BeOutService = BeOutServiceImpl(servicePort, trackingServicePort as BeOutTrackingProcessor, ticker, sdkScope, dispatcherProvider)

    fun provideRefreshableTokenLoader(
        tokenStorage: AuthTokenHolder,
        stsHttpAdapter: StsHttpAdapter,
        sdkParameters: ZalririxSdkParameters,
        controlledRunner: ReceiverHolder,
        coroutineScope: CoroutineScope,
    ): RefreshableTokenLoader = RefreshableTokenLoader(tokenStorage, stsHttpAdapter, sdkParameters, controlledRunner, coroutineScope)

    fun provideRequestHeaders(sdkParameters: ZalririxSdkParameters): HttpRequestConfiguration =
        HttpRequestConfiguration(sdkParameters.customHeaders, sdkParameters.authorizationStyle)

    fun getPushTokenApi(authorized: Retrofit): UserHttpAdapter = PushTokenService(authorized)

    fun provideBleScannerProvider(
        context: Context,
        sdkScope: CoroutineScope,
        bluetoothPermissionChecker: BluetoothPermissionChecker,
        warningManager: WarningsHolder,
    ): BleScannerProvider = BleScannerProvider(context, sdkScope, bluetoothPermissionChecker, warningManager)

    internal fun infoService(infoHttpAdapter: InfoHttpAdapter, bridge: ApiBridge): Info = InfoServiceImpl(infoHttpAdapter, bridge)

    fun providePositionStuckDetection(positionHolder: PositionHolder, serverClock: ServerClock, sdkScope: CoroutineScope): PositionStuckHandler =
        PositionStuckHandler(positionHolder, serverClock, sdkScope)

    internal fun providePreviewHistoricalDataProvider(
        transactionHttpAdapter: TransactionHttpAdapter,
        journeyHttpAdapter: JourneyHttpAdapter,
    ): PreviewHistoricalDataProvider = HistoricalDataProviderImpl2(transactionHttpAdapter, journeyHttpAdapter, JourneyQueryOptionsApplier())

    internal fun provideClockInfoMonitor(context: Context, serverClock: ServerClock): DomainListener =
        ClockInfoMonitor(context, serverClock, EmptyMarker())

    internal fun provideSensorTracker(serverClock: ServerClock, context: Context): SensorMonitor = SensorMonitor(serverClock, context)

    /** The OpenID Connect session for an OIDC authorization style, else the plain session of the user. */
    fun sessionService(
        sdkParameters: ZalririxSdkParameters,
        tokenStorage: AuthTokenHolder,
        controlledRunner: ReceiverHolder,
        stsHttpAdapter: StsHttpAdapter,
        user: User,
    ): Session = when (val authorizationStyle = sdkParameters.authorizationStyle) {
        is OpenIdConnectAuthorizationStyle -> SessionImpl(user, stsHttpAdapter, controlledRunner, tokenStorage, authorizationStyle.clientId)
        else -> SessionImpl2(user)
    }

    fun provideMotionDataVersionRepository(sharedPreferences: SharedPreferences, dispatcherProvider: DispatcherProvider): MotionDataVersionRepository =
        SharedPreferencesStore(sharedPreferences, dispatcherProvider)

    fun stsHttpAdapter(zalririxSts: Retrofit): StsHttpAdapter = OidcTokenRepository(zalririxSts)

    fun provideTrackerIdFetcher(
        trackerHttpAdapter: CheckInAdapter,
        eventsHttpAdapter: EventsHttpAdapter,
        trackerActiveMonitor: TrackerActiveMonitor,
        sdkScope: CoroutineScope,
    ): TrackerIdFetcher = TrackerIdFetcher(trackerHttpAdapter, eventsHttpAdapter, trackerActiveMonitor, sdkScope)

    fun trackerClient(trackerHttpAdapter: CheckInAdapter, lifeCycleMonitor: LifeCycleMonitor, sdkScope: CoroutineScope): TrackerActiveMonitor =
        TrackerActiveMonitor(trackerHttpAdapter, lifeCycleMonitor, sdkScope)

    fun provideUserPayments(previewUserPayments: PreviewUserPayments, bridge: ApiBridge): UserPayments = UserPaymentsImpl(previewUserPayments, bridge)

    fun provideWarningTimeoutManager(
        warningManager: WarningsHolder,
        ticker: Ticker,
        sdkScope: CoroutineScope,
        dispatcherProvider: DispatcherProvider,
    ): WarningTimeoutManager = WarningTimeoutManager(warningManager, ticker, sdkScope, dispatcherProvider)

    internal fun provideWorkManagerRunner(workManager: WorkManager): WorkManagerFacade = WorkManagerFacadeImpl(workManager)

    /** One registry of the tracking monitors, each under its activity type. */
    fun monitors(
        activityMonitor: DomainCallback,
        connectivityMonitor: MarkerX2,
        positionMonitor: PositionMonitor,
        powerMonitor: PowerSourceBase,
        lifeCycleMonitor: LifeCycleMonitor,
        clockInfoMonitor: DomainListener,
        trackingIdleMonitor: PowerSourceExt,
        idleAnalyticsMonitor: IdleStateMonitor<*>,
        bluetoothStatusMonitor: PowerSource,
    ): Lookup = MonitorRegistry().apply {
        listOf(activityMonitor, connectivityMonitor, positionMonitor, powerMonitor, lifeCycleMonitor, clockInfoMonitor,
            trackingIdleMonitor, idleAnalyticsMonitor, bluetoothStatusMonitor).forEach { register(it) }
    }

    /** The monitor of the app's background restrictions, polling the device state on the SDK scope. */
    fun provideTimeoutManager(sdkScope: CoroutineScope, androidManager: DeviceStateProbe): TimeoutManager =
        TimeoutManager(sdkScope, androidManager)

    fun createTelemetryScheduler(workManager: WorkManager): TelemetryScheduler = TelemetryScheduler(workManager)

    /** The OpenID Connect token storage for an OIDC authorization style, else the access token storage. */
    fun tokenStorageProvider(
        sdkParameters: ZalririxSdkParameters,
        accessTokenStorage: AuthTokenHolder,
        openIdConnectTokenStorage: AuthTokenHolder,
    ): AuthTokenHolder =
        if (sdkParameters.authorizationStyle is OpenIdConnectAuthorizationStyle) openIdConnectTokenStorage else accessTokenStorage

    fun provideFlushResultListener(flushResults: MutableSharedFlow<FlushResult>): (FlushResult) -> Unit =
        { flushResults.tryEmit(it) }

    fun provideStateChangeEventListener(
        stateFlow: MutableStateFlow<JourneyState>,
        sideEffectsFlow: MutableSharedFlow<JourneySideEffects>,
        sdkScope: CoroutineScope,
        telemetryService: TelemetryService,
        bypassLog: BypassLog,
    ): (StateChangeEvent) -> Unit = { event ->
        synchronized(stateFlow) {
            try {
                val currentState = stateFlow.value
                val nextState = reduce(currentState, event)
                SdkLog.debug("StateChangeEventListener", "$currentState + $event = $nextState")
                // Null means the event does not apply; state and side effects stay untouched.
                if (nextState != null) {
                    stateFlow.value = nextState
                    // Emitted inside the lock, so side effects arrive in the same order as state
                    // changes. The tryEmit result is ignored.
                    sideEffectsFlow.tryEmit(JourneySideEffects.of(currentState, nextState, event))
                }
            } catch (e: Exception) {
                // Report the failed transition to telemetry
                bypassLog.setEnabled(true)
                // If the transition throws, the state keeps its previous value. The report is sent
                // later on sdkScope, not inside the lock.
                val telemetryEvent = TelemetryEvent(
                    TelemetryEvent.Type.StateMachine,
                    Instant.now(),
                    mapOf("exception" to e.stackTraceToString()),
                )
                sdkScope.launch(block = SendTelemetryEventTask(telemetryService, telemetryEvent))
            }
        }
    }

    companion object {
        @JvmField
        val sharedSettings = okhttp3.Dispatcher()

        @JvmField
        val loggingInterceptor = okhttp3.logging.HttpLoggingInterceptor().apply {
            // The level is fixed when the class loads, so later changes to SdkLog.enabled
            // have no effect here.
            setLevel(if (SdkLog.enabled) okhttp3.logging.HttpLoggingInterceptor.Level.BODY else okhttp3.logging.HttpLoggingInterceptor.Level.NONE)
        }
    }
}
