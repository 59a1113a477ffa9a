/*
 * Wires one journey-tracking session together. It builds a shared TrackingSession context from the
 * injected monitors and puts a JourneyStateManager (signals) on top of it. It then creates
 * listener objects that turn monitor callbacks into requests on that manager, and stores them back
 * on the context and on their sources. Control runs from a monitor callback, through a listener,
 * into signals, and callers receive the resulting states through the replaying sdkStates flow.
 * Warnings take a separate path from the warnings holder into a one-slot channel. checkIn either
 * returns null at once when tracking is not ready, or suspends until the continuation it hands
 * over with the check-in parameters is resumed.
 */
package com.zalririx.sdk.internal

import android.app.Notification
import com.zalririx.sdk.api.services.tracking.JourneyTracking.Warning
import com.zalririx.sdk.api.services.CheckoutWarningListener
import com.zalririx.sdk.api.services.authentication.AuthState
import com.zalririx.sdk.api.services.authentication.UnauthorizedContext
import com.zalririx.sdk.api.services.tracking.CheckInError
import com.zalririx.sdk.api.services.tracking.JourneyTracking
import com.zalririx.sdk.api.services.tracking.SdkState
import com.zalririx.sdk.api.services.tracking.domain.CheckInParams
import com.zalririx.sdk.api.utils.LocationPermissionChecker
import com.zalririx.sdk.internal.domains.PositionProviderStatus
import com.zalririx.sdk.internal.services.tracking.domain.CheckInParamsWithPositions
import com.zalririx.sdk.internal.services.tracking.journey.state.JourneyStateWithTracker
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

class JourneyTrackingImpl(
    private val tracker: TrackerImpl,
    stationProvider: StationProvider,
    positionMonitor: PositionMonitor,
    val connectivityMonitor: ConnectivityMonitorImpl,
    val lifeCycleMonitor: LifeCycleMonitor,
    compatibilityChecker: CompatibilityChecker,
    serverClock: ServerClock,
    val powerMonitor: PowerSourceBase,
    clockInfoMonitor: DomainListener,
    trackingIdleMonitor: TrackingIdleReasonTracker,
    locationPermissionChecker: LocationPermissionChecker,
    locationVerifier: LocationProviderResolver,
    private val warningManager: WarningsHolder,
    trackerActiveMonitor: TrackerActiveMonitor,
    trackersManagerImpl: TrackersManager,
    flushingScheduler: FlushingScheduler,
    private val sdkScope: CoroutineScope,
    ticker: Ticker,
    unauthorizedContext: UnauthorizedContext,
    telemetryService: TelemetryService,
    dispatcherProvider: DispatcherProvider,
    private val stateChangeEventListener: (StateChangeEvent) -> Unit,
    val stateFlow: kotlinx.coroutines.flow.MutableStateFlow<*>,
    sideEffectsFlow: MutableSharedFlow<JourneySideEffects>,
    bypassLog: BypassLog,
    uuidSource: UuidSource,
    val journeyStateHolder: JourneyStateHolder,
    stationLookupInformer: StationLookupState,
) : JourneyTracking {

    /**
     * Life-cycle monitoring starts with the flow, while the connectivity gate, position tracker and
     * warnings holder are registered with their monitors while someone collects SDK states (see the
     * StationsCollectorLambda launched at the end of init).
     */
    private val sdkStates = MutableSharedFlow<JourneyStateWithTracker>(replay = 1).also { lifeCycleMonitor.start() }

    /**
     * Every state that sdkState() delivers to a collector is also passed to this session first.
     */
    private val telemetrySession = TelemetrySession(telemetryService, sdkScope, bypassLog, uuidSource)

    /** The telemetry session of this journey tracking (StateMachineMismatchLogger reports through it). */
    internal fun getEventRecorder() = telemetrySession

    /**
     * Holds at most one pending list: a new list replaces an unread one, so send never waits and a
     * slow reader only sees the newest warnings. Because it is read through receiveAsFlow, each
     * list goes to just one collector.
     */
    val warningFlow = Channel<List<Warning>>(
        capacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    /**
     * The context starts out unauthorized, and authListener below receives the later login and
     * logout states.
     */
    private val journeyContext = TrackingSession(
        tracker,
        stationProvider,
        positionMonitor,
        connectivityMonitor,
        lifeCycleMonitor,
        powerMonitor,
        trackingIdleMonitor,
        clockInfoMonitor,
        compatibilityChecker,
        serverClock,
        AuthState.Unauthorized(unauthorizedContext)
    )

    /**
     * Central state manager: every listener built in init reports to it, and checkIn and
     * notifyNotReady request state changes on it.
     */
    internal val signals: JourneyStateManager

    val positionTracker: JourneyLifeCycleHandler

    val trackingController: TrackerListenerImpl

    private val connectivityClient: JourneyStateController

    val connectivityGate: ConnectivityEventListener

    val warningsHolder: PowerSaveModeListener

    init {
        // The replaying state flow is put into the shared context before any component is built
        // from that context.
        journeyContext.sdkStates = sdkStates
        signals = JourneyStateManager(
            journeyContext,
            JourneyStateReducer(),
            flushingScheduler,
            locationPermissionChecker,
            stationLookupInformer,
            journeyStateHolder,
            sdkScope,
            dispatcherProvider
        )
        // The tracker-active monitor reports straight to the state manager.
        trackerActiveMonitor.listener = signals

        positionTracker = JourneyLifeCycleHandler(positionMonitor, signals)
        val compatibilityHandler = CompatibilityHandler(signals, warningManager)
        // Stored later as journeyContext.lastPositionSource, and checkIn reads its
        // recentPositions.
        val positionListener = PositionListenerImpl(
            serverClock,
            signals,
            locationVerifier,
            stateChangeEventListener
        )

        // Becomes the tracker's listener and holds the checkout warning listener set by
        // setCheckoutWarningListener.
        trackingController = TrackerListenerImpl(
            journeyContext,
            signals,
            locationPermissionChecker,
            sdkScope,
            dispatcherProvider,
            stateChangeEventListener
        )

        connectivityClient = JourneyStateController(journeyContext, signals)

        val positionStatusHandler = PositionStatusListener2(
            journeyContext,
            signals,
            stationLookupInformer,
            locationPermissionChecker,
            trackersManagerImpl,
            sdkScope,
            dispatcherProvider
        )

        // Turns each provider status change into a PositionProviderStatusChanged event. The event
        // carries whether the provider is enabled, whether it has the required accuracy, and the
        // current location permission.
        positionMonitor.addStatusListener(PositionStatusListener { status ->
            stateChangeEventListener(
                PositionProviderStatusChanged(
                    status == PositionProviderStatus.ENABLED,
                    positionMonitor.locationProvider.hasRequiredAccuracy(),
                    locationPermissionChecker.locationPermission()
                )
            )
        })
        positionMonitor.addStatusListener(positionStatusHandler)
        // The same handler also receives resolvable exceptions from the position monitor.
        positionMonitor.addResolvableExceptionListener(positionStatusHandler)

        val stationsHandler = JourneyStateController(journeyContext, signals)

        // Stored below as journeyContext.lastStatus.
        connectivityGate = ConnectivityEventListener(journeyContext, signals, compatibilityChecker)

        // Wraps the warnings holder and is stored below as the context's wallClockMonitor.
        warningsHolder = PowerSaveModeListener(warningManager)

        val postOperations = PostStateOperationsManager(
            journeyContext,
            signals,
            ticker,
            sdkScope,
            dispatcherProvider,
            stateChangeEventListener
        )

        // Runs every side effect as it is emitted, for as long as sdkScope lives.
        sideEffectsFlow.onEach { it.run() }.launchIn(sdkScope)

        // Update fields after initialization
        journeyContext.lastStatus = connectivityGate
        // The context fields are filled only once every listener exists, because several of those
        // listeners were built from journeyContext itself.
        journeyContext.lastPositionSource = positionListener
        journeyContext.wallClockMonitor = warningsHolder
        journeyContext.lastStatus = connectivityGate
        journeyContext.serverClockMonitor = stationsHandler
        journeyContext.postStateOperationsManager = postOperations
        journeyContext.cachedStatus = positionTracker
        tracker.listener = trackingController
        compatibilityChecker.receiveCallback = compatibilityHandler
        // Each warning change launches on the main dispatcher and sends only the Warning entries,
        // as one list, into warningFlow.
        warningManager.listener = SetListener { warnings ->
            sdkScope.launch(dispatcherProvider.main) {
                warningFlow.send(warnings.filterIsInstance<Warning>())
            }
        }

        // The telemetry collection and the subscription collector below both start after the
        // listeners above exist, since collecting sdkStates registers them with their monitors.
        // Telemetry is recorded only when the service also implements TelemetryEventRepository;
        // otherwise no telemetry flow is created.
        val telemetryRepository = telemetryService as? TelemetryEventRepository
        if (telemetryRepository != null) {
            val telemetryFlow = TelemetryFlow(
                sdkScope,
                flow { emitAll(sdkStates) },
                flow { emit(hasActiveTracker()) },
                telemetryRepository,
            )
            // Each combined value is recorded to the repository until sdkScope is cancelled.
            telemetryFlow.combinedFlow.onEach { telemetryFlow.record(it) }.launchIn(sdkScope)
        }
        // The first collector is told the current state; the monitors run while the states are collected.
        sdkScope.launch {
            StationsCollectorLambda(sdkStates, NotifyStateFunction(this@JourneyTrackingImpl),
                StartMonitorsFunction(this@JourneyTrackingImpl), StopMonitorsAction(this@JourneyTrackingImpl))(this)
        }
    }

    /** Told of each login and logout (ZalririxSdkImpl registers it with the auth state manager). */
    val authListener: (AuthState) -> Unit = AuthListenerImpl(journeyContext, signals, compatibilityChecker)

    override fun sdkState(): Flow<SdkState> = flow {
        // Because sdkStates replays one value, a new collector first gets the latest state. Each
        // state goes to telemetry and is then mapped by SdkStateMapper into this flow's emissions.
        sdkStates.onEach { telemetrySession.onSdkState(it) }.collect(SdkStateMapper(this))
    }

    override fun warning(): Flow<List<Warning>> = warningFlow.receiveAsFlow()

    /**
     * On each not-ready case below, the call returns null right away and the state manager is
     * asked for a not-ready state. Otherwise the continuation travels inside
     * CheckInParamsWithPositions, and the call stays suspended until whatever handles the
     * checking-in state resumes it.
     */
    override suspend fun checkIn(params: CheckInParams): CheckInError? = suspendCancellableCoroutine { continuation ->
        val stations = journeyContext.getFreshCachedPosition()
        // A missing fresh cached position is reported as LOADING_STATIONS. The three later guards
        // (empty station list, no check-in station source, no position listener) all report
        // NO_NEARBY_STATION.
        if (stations == null) {
            SdkLog.debug("JourneyTrackingImpl", "checkIn() check in attempt with null stations")
            stateChangeEventListener(StationsUpdated(LoadingStations))
            continuation.resume(null)
            signals.requestNotReadyState(
                JourneyTracking.NotReadyReason.LOADING_STATIONS
            )
            return@suspendCancellableCoroutine
        }

        if (stations.stations.isEmpty()) {
            SdkLog.debug("JourneyTrackingImpl", "checkIn() check in attempt with empty list of stations")
            stateChangeEventListener(StationsUpdated(NoNearbyStation))
            continuation.resume(null)
            signals.requestNotReadyState(JourneyTracking.NotReadyReason.NO_NEARBY_STATION)
            return@suspendCancellableCoroutine
        }

        val source = journeyContext.stationProvider.findCheckInStationSource(params.selectedStartStation)

        if (source == null) {
            SdkLog.debug("JourneyTrackingImpl", "checkIn() check in attempt without check in station source")
            stateChangeEventListener(StationsUpdated(NoNearbyStation))
            continuation.resume(null)
            signals.requestNotReadyState(JourneyTracking.NotReadyReason.NO_NEARBY_STATION)
            return@suspendCancellableCoroutine
        }

        val positionListener = journeyContext.lastPositionSource
        if (positionListener == null) {
            SdkLog.debug("JourneyTrackingImpl", "checkIn() check in attempt without position listener")
            stateChangeEventListener(StationsUpdated(NoNearbyStation))
            continuation.resume(null)
            signals.requestNotReadyState(JourneyTracking.NotReadyReason.NO_NEARBY_STATION)
            return@suspendCancellableCoroutine
        }

        // The first station of the cached list is passed alongside the caller's selected start
        // station, together with the recent positions and the continuation.
        val positions = CheckInParamsWithPositions(
            params.communityId,
            params.selectedStartStation,
            stations.stations[0],
            params.ticketSettings,
            positionListener.recentPositions,
            source,
            params.beOutEnabled,
            params.externalData,
            params.travellers,
            continuation
        )
        // The request event is emitted before the state change, so listeners see it first.
        stateChangeEventListener(CheckInRequest(positions))
        signals.setStateToCheckingIn(positions)
    }

    override fun checkOut(deferred: Boolean) {
        stateChangeEventListener(CheckOutEvent(deferred))
        tracker.checkout(deferred)
    }

    /** A part of the SDK (the events flusher) found tracking impossible for the reason given. */
    fun notifyNotReady(reason: JourneyTracking.NotReadyReason) = signals.requestNotReadyState(reason)

    override fun getWarnings(): List<Warning> {
        // toSet drops duplicate warnings while keeping first-seen order, so [A, B, A] becomes [A,
        // B].
        return warningManager.warnings.toSet().toList()
    }

    override fun hasActiveTracker(): Boolean {
        // Any value other than the five listed returns false.
        val state = signals.state
        // state codes in which a tracker is running
        return state.value == 5 || state.value == 7 || state.value == 11 || state.value == 13 || state.value == 17
    }

    override fun setCheckoutWarningListener(listener: CheckoutWarningListener?) {
        // The value is stored as given, replacing any earlier listener, and null is stored too.
        trackingController.checkoutWarningListener = listener
    }

    override fun updateServiceNotification(notification: Notification) {
        tracker.updateServiceNotification(notification)
    }
}
