package com.zalririx.sdk.internal

import android.content.Context
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.shareIn

/**
 * Builds a TrackersManager from its providers. Each call to get() fetches every dependency again
 * and constructs a new owner and a new shared beacon flow.
 */
internal class TrackingServiceProvider2(
    private val module: SdkServiceFactory,
    private val contextProvider: ContextProvider,
    private val trackerHttpAdapterProvider: TrackingServiceProvider,
    private val trackerSqliteAdapterProvider: JourneyRepositoryProvider,
    private val eventsSqliteAdapterProvider: DatabaseBackedProvider,
    private val trackingMonitorsProvider: dagger.internal.Provider<*>,
    private val heartbeatMonitorProvider: dagger.internal.Provider<*>,
    private val checkoutWarningMonitorProvider: dagger.internal.Provider<*>,
    private val locationOutdatedManagerProvider: dagger.internal.Provider<*>,
    private val warningManagerProvider: dagger.internal.Provider<*>,
    private val sensorDataFeatureProcessorProvider: dagger.internal.Provider<*>,
    private val positionStrategyHandlerFactoryProvider: dagger.internal.Provider<*>,
    private val serverClockProvider: dagger.internal.Provider<*>,
    private val idleAnalyticsDataEventCreatorProvider: dagger.internal.Provider<*>,
    private val trackerActiveMonitorProvider: dagger.internal.Provider<*>,
    private val trackingParametersAdapterProvider: dagger.internal.Provider<*>,
    private val trackerMetricsHelperProvider: dagger.internal.Provider<*>,
    private val telemetryServiceProvider: dagger.internal.Provider<*>,
    private val bleFlowProvider: dagger.internal.Provider<*>,
    private val lifeCycleMonitorProvider: dagger.internal.Provider<*>,
    private val deviceInfoProvider: dagger.internal.Provider<*>,
    private val motionDataVersionRepositoryProvider: dagger.internal.Provider<*>,
    private val stateChangeEventListenerProvider: dagger.internal.Provider<*>,
    private val bridgeProvider: dagger.internal.Provider<*>,
    private val flushResultsProvider: dagger.internal.Provider<*>,
    private val backgroundRestrictionMonitorProvider: SdkServiceProvider,
) : dagger.internal.Provider<TrackersManager> {
    override fun get(): TrackersManager {
        // Most providers are typed dagger.internal.Provider<*>, so each result is cast to its concrete type. A
        // provider that returns another type fails here with ClassCastException.
        val context = contextProvider.get() as Context
        val trackerHttpAdapter = trackerHttpAdapterProvider.get() as CheckInAdapter
        val trackerSqliteAdapter = trackerSqliteAdapterProvider.get() as JourneyRepository
        val eventsSqliteAdapter = eventsSqliteAdapterProvider.get() as EventsRepository
        val trackingMonitors = trackingMonitorsProvider.get() as Lookup
        val heartbeatMonitor = heartbeatMonitorProvider.get() as HeartbeatMonitor
        val checkoutWarningMonitor = checkoutWarningMonitorProvider.get() as CheckoutWarningMonitor
        val locationOutdatedManager = locationOutdatedManagerProvider.get() as LocationOutdatedManager
        val warningManager = warningManagerProvider.get() as WarningsHolder
        val sensorDataFeatureProcessor = sensorDataFeatureProcessorProvider.get() as SensorDataFeatureProcessor
        val positionStrategyHandlerFactory = positionStrategyHandlerFactoryProvider.get() as PositionProviderFactory
        val serverClock = serverClockProvider.get() as ServerClock
        val idleAnalyticsDataEventCreator = idleAnalyticsDataEventCreatorProvider.get() as IdleAnalyticsEventFactory
        val trackerActiveMonitor = trackerActiveMonitorProvider.get() as TrackerActiveMonitor
        val trackingParametersAdapter = trackingParametersAdapterProvider.get() as TrackingParametersAdapter
        val trackerMetricsHelper = trackerMetricsHelperProvider.get() as TrackingMonitor
        val telemetryService = telemetryServiceProvider.get() as TelemetryService
        val bleFlow = bleFlowProvider.get() as BleFlow
        val lifeCycleMonitor = lifeCycleMonitorProvider.get() as LifeCycleMonitor
        val deviceInfo = deviceInfoProvider.get() as GmsVersionInfo
        val motionDataVersionRepository = motionDataVersionRepositoryProvider.get() as MotionDataVersionRepository
        // Only Function1 itself is checked at runtime; its type arguments are erased and not verified.
        val stateChangeEventListener = stateChangeEventListenerProvider.get() as Function1<StateChangeEvent, kotlin.Unit>
        val bridge = bridgeProvider.get() as ApiBridge
        val flushResults = flushResultsProvider.get() as kotlinx.coroutines.flow.MutableSharedFlow<FlushResult>
        val backgroundRestrictionMonitor = backgroundRestrictionMonitorProvider.get() as BackgroundConnectionStateMonitor

        // The BLE scan results are shared among all subscribers within the BLE flow's scope.
        val beacons = BleScanCoroutine(bleFlow)
        // WhileSubscribed starts the scan on the first subscriber and stops it when the last one
        // leaves. With replay 0, late subscribers receive only new results and none of the earlier
        // ones.
        val liveBeaconFeed = BleScanResultFlow(beacons)
            .shareIn(bleFlow.scope, SharingStarted.WhileSubscribed(), 0)

        return dagger.internal.Preconditions.checkNotNullFromProvides(
            TrackersManager(
                context,
                trackerHttpAdapter,
                trackerSqliteAdapter,
                eventsSqliteAdapter,
                trackingMonitors,
                liveBeaconFeed,
                heartbeatMonitor,
                checkoutWarningMonitor,
                locationOutdatedManager,
                warningManager,
                sensorDataFeatureProcessor,
                positionStrategyHandlerFactory,
                serverClock,
                idleAnalyticsDataEventCreator,
                flushResults,
                trackerActiveMonitor,
                trackingParametersAdapter,
                trackerMetricsHelper,
                telemetryService,
                lifeCycleMonitor,
                deviceInfo,
                motionDataVersionRepository,
                stateChangeEventListener,
                backgroundRestrictionMonitor,
                bridge,
                IdleState,
            ),
        ) as TrackersManager
    }
}
