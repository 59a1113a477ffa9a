package com.zalririx.sdk.internal

import android.app.Notification
import com.zalririx.sdk.api.services.CheckoutWarningListener
import com.zalririx.sdk.api.services.authentication.AuthState
import com.zalririx.sdk.api.services.authentication.UnauthorizedContext
import com.zalririx.sdk.api.services.tracking.JourneyTracking
import com.zalririx.sdk.api.services.tracking.domain.CheckInParams
import com.zalririx.sdk.api.utils.LocationPermissionChecker
import com.zalririx.sdk.internal.domains.PositionProviderStatus
import com.zalririx.sdk.internal.services.tracking.domain.CheckInParamsWithPositions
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
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Implements JourneyTracking by building the journey state machine and its handlers, then
 * registering them on the tracker, position monitor, compatibility checker, warning manager and
 * tracker-active monitor, so construction itself has these side effects.
 */
class JourneyTrackingImpl(
    private val tracker: TrackerImpl,
    stationProvider: StationProvider,
    positionMonitor: PositionMonitor,
    val connectivityMonitor: ConnectivityMonitor,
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
    sideEffectsFlow: MutableSharedFlow<SideEffect>,
    bypassLog: BypassLog,
    uuidSource: UuidSource,
    journeyStateInformer: JourneyStateHolder,
    stationLookupInformer: StationLookupState,
) : JourneyTracking {

    /**
     * Life-cycle monitoring starts with the flow, while connectivity and power monitoring are
     * passed as the has-subscriber and no-subscriber hooks, so they only run while someone
     * collects SDK states.
     */
    private val sdkStates: MutableSharedFlow<SdkStateUpdate> = subscriptionAwareSharedFlow(
        coroutineScope = sdkScope,
        onStart = { lifeCycleMonitor.start() },
        onHasAnySubscriber = {
            connectivityMonitor.start()
            powerMonitor.start()
        },
        onHasNoSubscribers = {
            connectivityMonitor.stop()
            powerMonitor.stop()
        },
    )

    private val telemetrySession = TelemetrySession(telemetryService, sdkScope, bypassLog, uuidSource)

    /**
     * Capacity 1 with DROP_OLDEST means send never suspends and a slow collector sees only the
     * latest warning list.
     */
    val warningFlow = Channel<List<Notification>>(
        capacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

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

    private val signals: JourneyStateManager

    private val positionForwarder: PositionStatusForwarder

    val trackingController: TrackerListenerImpl

    private val connectivityClient: JourneyStateController

    val connectivityGate: ConnectivityEventListener

    private val warningsSink: WarningReporter

    init {
        // Set before the state machine is built, because the machine receives this context.
        journeyContext.sdkStates = sdkStates
        signals = JourneyStateManager(
            journeyContext,
            JourneyStateReducer(),
            flushingScheduler,
            locationPermissionChecker,
            stationLookupInformer,
            journeyStateInformer,
            sdkScope,
            dispatcherProvider
        )
        // Tracker-active changes go straight to the state machine.
        trackerActiveMonitor.listener = signals

        // Telemetry is recorded only when the service also implements TelemetryEventRepository;
        // otherwise no telemetry flow is created.
        val telemetryRepository = telemetryService as? TelemetryEventRepository
        if (telemetryRepository != null) {
            // Both inputs are cold wrappers: sdkStates is subscribed per collection, and
            // hasActiveTracker() is evaluated when collected, not now.
            val telemetryFlow = TelemetryFlow(
                sdkScope,
                flow { emitAll(sdkStates) },
                flow { emit(hasActiveTracker()) },
                telemetryRepository,
            )
            telemetryFlow.combinedFlow.onEach { telemetryFlow.record(it) }.launchIn(sdkScope)
        }

        positionForwarder = PositionStatusForwarder(positionMonitor, signals)
        val compatibilityHandler = CompatibilityHandler(signals, warningManager)
        val positionListener = PositionListenerImpl(
            serverClock,
            signals,
            locationVerifier,
            stateChangeEventListener
        )

        trackingController = TrackerListenerImpl(
            journeyContext,
            signals,
            locationPermissionChecker,
            sdkScope,
            dispatcherProvider,
            stateChangeEventListener
        )

        connectivityClient = JourneyStateController(journeyContext, signals, compatibilityChecker)

        val positionStatusHandler = PositionStatusHandler(
            journeyContext,
            signals,
            stationLookupInformer,
            locationPermissionChecker,
            trackersManagerImpl,
            sdkScope,
            dispatcherProvider
        )

        // The first status listener only reports to the event listener; the handler added next
        // drives the state machine.
        positionMonitor.addStatusListener(PositionStatusListener { status ->
            stateChangeEventListener(
                PositionProviderStatusChanged(
                    status == PositionProviderStatus.ENABLED,
                    positionMonitor.locationSettings.current(),
                    locationPermissionChecker.locationPermission()
                )
            )
        })
        positionMonitor.addStatusListener(positionStatusHandler)
        positionMonitor.addResolvableExceptionListener(positionStatusHandler)

        val stationsHandler = StationsChangeHandler(journeyContext, signals)

        connectivityGate = ConnectivityEventListener(journeyContext, signals, compatibilityChecker)

        warningsSink = WarningReporter(warningManager)

        val postOperations = PostStateOperationsManager(
            journeyContext,
            signals,
            ticker,
            sdkScope,
            dispatcherProvider,
            stateChangeEventListener
        )

        // Side effects run one at a time on sdkScope, in emission order.
        sideEffectsFlow.onEach { it.run() }.launchIn(sdkScope)

        // Update fields after initialization
        journeyContext.connectivityListener = connectivityGate
        // Handlers are attached only after all of them exist; until then these context fields are
        // unset, which checkIn treats as not ready.
        journeyContext.positionListener = positionListener
        journeyContext.warningReporter = warningsSink
        journeyContext.connectivityListener = connectivityGate
        journeyContext.stationsListener = stationsHandler
        journeyContext.postOperations = postOperations
        journeyContext.positionStatusForwarder = positionForwarder
        tracker.listener = trackingController
        compatibilityChecker.receiveCallback = compatibilityHandler
        // The warnings are copied into a list before being sent on the main dispatcher; bursts
        // collapse to the newest list because of the channel's drop policy.
        warningManager.listener = { warnings ->
            sdkScope.launch(dispatcherProvider.main) {
                warningFlow.send(warnings.toList())
            }
        }
    }

    /**
     * Each state goes to the telemetry session before being mapped, and only for collectors of
     * this flow.
     */
    override fun sdkState(): Flow<JourneyStateFlow> =
        sdkStates.onEach { telemetrySession.onSdkState(it) }.map { it.state }

    override fun warning(): Flow<List<Notification>> = U9.i_2.K(warningFlow)

    /**
     * Suspends the caller. Every not-ready branch resumes with null first and then asks for the
     * not-ready state; on success the continuation travels inside the check-in params and is
     * resumed elsewhere.
     */
    override suspend fun checkIn(params: CheckInParams): Void? = suspendCancellableCoroutine { continuation ->
        val stations = journeyContext.stations()
        // Stations not loaded yet, reported as LOADING_STATIONS.
        if (stations == null) {
            SdkLog.debug("JourneyTrackingImpl", "checkIn() check in attempt with null stations")
            stateChangeEventListener(NotReadyEvent(NewStatusEmpty))
            continuation.resume(null)
            signals.requestNotReadyState(
                JourneyTracking.NotReadyReason.LOADING_STATIONS
            )
            return@suspendCancellableCoroutine
        }

        if (stations.stations.isEmpty()) {
            SdkLog.debug("JourneyTrackingImpl", "checkIn() check in attempt with empty list of stations")
            stateChangeEventListener(NotReadyEvent(EmptyNearby))
            continuation.resume(null)
            signals.requestNotReadyState(JourneyTracking.NotReadyReason.NO_NEARBY_STATION)
            return@suspendCancellableCoroutine
        }

        // No station source is reported the same way as an empty station list.
        val source = journeyContext.stationProvider.findCheckInStationSource(params.selectedStartStation)

        if (source == null) {
            SdkLog.debug("JourneyTrackingImpl", "checkIn() check in attempt without check in station source")
            stateChangeEventListener(NotReadyEvent(EmptyNearby))
            continuation.resume(null)
            signals.requestNotReadyState(JourneyTracking.NotReadyReason.NO_NEARBY_STATION)
            return@suspendCancellableCoroutine
        }

        val positionListener = journeyContext.positionListener
        // A missing position listener is also reported as NO_NEARBY_STATION.
        if (positionListener == null) {
            SdkLog.debug("JourneyTrackingImpl", "checkIn() check in attempt without position listener")
            stateChangeEventListener(NotReadyEvent(EmptyNearby))
            continuation.resume(null)
            signals.requestNotReadyState(JourneyTracking.NotReadyReason.NO_NEARBY_STATION)
            return@suspendCancellableCoroutine
        }

        // Index 0 exists because an empty station list already returned above.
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
        // The request event is emitted before the state machine moves to checking in.
        stateChangeEventListener(CheckInRequested(positions))
        signals.setStateToCheckingIn(positions)
    }

    /**
     * The deferred flag is passed to the tracker unchanged.
     */
    override fun checkOut(deferred: Boolean) {
        stateChangeEventListener(CheckOutRequested(deferred))
        tracker.checkout(deferred)
    }

    override fun getWarnings(): List<Notification> {
        return warningManager.warnings.toSet().toList()
    }

    override fun hasActiveTracker(): Boolean {
        val state = signals.state
        // state codes in which a tracker is running
        return state.value == 5 || state.value == 7 || state.value == 11 || state.value == 13 || state.value == 17
    }

    /**
     * Passing null removes the current listener.
     */
    override fun setCheckoutWarningListener(listener: CheckoutWarningListener?) {
        trackingController.checkoutWarningListener = listener
    }

    override fun updateServiceNotification(notification: Notification) {
        tracker.updateServiceNotification(notification)
    }
}
