package com.zalririx.sdk.internal

import android.content.Context
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.shareIn

/**
 * Builds a TrackerDataOwner from its providers. Each call to get() fetches every dependency again
 * and constructs a new owner and a new shared beacon flow.
 */
class TrackingServiceProvider2(
    private val module: TrackerModule,
    private val contextProvider: ContextFactory,
    private val trackerHttpAdapterProvider: CheckInAdapterFactory,
    private val trackerSqliteAdapterProvider: JourneyRepositoryFactory,
    private val eventsSqliteAdapterProvider: EventsSqliteAdapterFactory,
    private val trackingMonitorsProvider: Y7.f_2<*>,
    private val heartbeatMonitorProvider: Y7.f_2<*>,
    private val checkoutWarningMonitorProvider: Y7.f_2<*>,
    private val locationOutdatedManagerProvider: Y7.f_2<*>,
    private val warningManagerProvider: Y7.f_2<*>,
    private val sensorDataFeatureProcessorProvider: Y7.f_2<*>,
    private val positionStrategyHandlerFactoryProvider: Y7.f_2<*>,
    private val serverClockProvider: Y7.f_2<*>,
    private val idleAnalyticsDataEventCreatorProvider: Y7.f_2<*>,
    private val trackerActiveMonitorProvider: Y7.f_2<*>,
    private val trackingParametersAdapterProvider: Y7.f_2<*>,
    private val trackerMetricsHelperProvider: Y7.f_2<*>,
    private val telemetryServiceProvider: Y7.f_2<*>,
    private val bleFlowProvider: Y7.f_2<*>,
    private val lifeCycleMonitorProvider: Y7.f_2<*>,
    private val deviceInfoProvider: Y7.f_2<*>,
    private val motionDataVersionRepositoryProvider: Y7.f_2<*>,
    private val stateChangeEventListenerProvider: Y7.f_2<*>,
    private val bridgeProvider: Y7.f_2<*>,
    private val flushResultsProvider: Y7.f_2<*>,
    private val backgroundRestrictionMonitorProvider: BackgroundRestrictionMonitorFactory,
) : Y7.f_2<TrackerDataOwner> {
    override fun get(): TrackerDataOwner {
        // Most providers are typed Y7.f_2<*>, so each result is cast to its concrete type. A
        // provider that returns another type fails here with ClassCastException.
        val context = contextProvider.get() as Context
        val trackerHttpAdapter = trackerHttpAdapterProvider.get() as CheckInAdapter
        val trackerSqliteAdapter = trackerSqliteAdapterProvider.get() as JourneyRepository
        val eventsSqliteAdapter = eventsSqliteAdapterProvider.get() as EventsSqliteAdapter
        val trackingMonitors = trackingMonitorsProvider.get() as TrackingMonitors
        val heartbeatMonitor = heartbeatMonitorProvider.get() as HeartbeatMonitor
        val checkoutWarningMonitor = checkoutWarningMonitorProvider.get() as CheckoutWarningMonitor
        val locationOutdatedManager = locationOutdatedManagerProvider.get() as LocationOutdatedManager
        val warningManager = warningManagerProvider.get() as WarningManager
        val sensorDataFeatureProcessor = sensorDataFeatureProcessorProvider.get() as SensorDataFeatureProcessor
        val positionStrategyHandlerFactory = positionStrategyHandlerFactoryProvider.get() as PositionProviderFactory
        val serverClock = serverClockProvider.get() as ServerClock
        val idleAnalyticsDataEventCreator = idleAnalyticsDataEventCreatorProvider.get() as IdleAnalyticsEventFactory
        val trackerActiveMonitor = trackerActiveMonitorProvider.get() as TrackerActiveMonitor
        val trackingParametersAdapter = trackingParametersAdapterProvider.get() as TrackingParametersAdapter
        val trackerMetricsHelper = trackerMetricsHelperProvider.get() as TrackerMetricsHelper
        val telemetryService = telemetryServiceProvider.get() as TelemetryService
        val bleFlow = bleFlowProvider.get() as BleFlow
        val lifeCycleMonitor = lifeCycleMonitorProvider.get() as LifeCycleMonitor
        val deviceInfo = deviceInfoProvider.get() as GmsVersionInfo
        val motionDataVersionRepository = motionDataVersionRepositoryProvider.get() as MotionDataVersionRepository
        // Only Function1 itself is checked at runtime; its Unit type arguments are erased and not
        // verified.
        val stateChangeEventListener = stateChangeEventListenerProvider.get() as Function1<kotlin.Unit, kotlin.Unit>
        val bridge = bridgeProvider.get() as ApiBridge
        val flushResults = flushResultsProvider.get() as U9.z_2<*>
        val backgroundRestrictionMonitor = backgroundRestrictionMonitorProvider.get() as BackgroundRestrictionMonitor

        // The BLE scan results are shared among all subscribers within the BLE flow's scope.
        val beacons = U9.i_2.e(BleScanCoroutine(bleFlow))
        // WhileSubscribed starts the scan on the first subscriber and stops it when the last one
        // leaves. With replay 0, late subscribers receive only new results and none of the earlier
        // ones.
        val liveBeaconFeed = BleScanResultFlow(beacons)
            .shareIn(bleFlow.scope, SharingStarted.WhileSubscribed(), 0)

        return Y7.e_2.c(
            TrackerDataOwner(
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
                TrackerDefaults,
            ),
        ) as TrackerDataOwner
    }
}
