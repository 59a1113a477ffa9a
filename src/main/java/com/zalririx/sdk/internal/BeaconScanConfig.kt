/*
 * Runs one tracker's life: it starts listeners on the shared monitors according to the tracker's
 * state, sends what they report into the TrackingEventBuffer, reacts to the buffer's flush
 * results, and moves the tracker through checkout and close. trackerData is the shared state. Each
 * change replaces it with a copy carrying a new timestamp, and setTrackerAndNotify persists it and
 * reports it. startTracking must run first, because it begins collecting flushResults before the
 * state-specific start. Checkout and close both call stopTracking before pushing their events.
 * stopTracking sets the listener fields back to null, so a later start builds them again.
 */
package com.zalririx.sdk.internal

import android.content.Context
import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.services.CheckoutWarningListener
import com.zalririx.sdk.api.services.tracking.JourneyTracking
import com.zalririx.sdk.api.services.tracking.domain.TrackerState
import com.zalririx.sdk.internal.domains.BeaconScanEvent
import com.zalririx.sdk.internal.domains.ConnectivityEvent
import com.zalririx.sdk.internal.domains.DataEvent
import com.zalririx.sdk.internal.domains.PositioningAccuracyLevel
import com.zalririx.sdk.internal.domains.TrackerWarning
import com.zalririx.sdk.internal.domains.TrackingEventSource
import com.zalririx.sdk.internal.domains.events.BluetoothStatusEvent
import com.zalririx.sdk.internal.domains.events.CheckoutEvent
import com.zalririx.sdk.internal.domains.events.CheckoutReason
import com.zalririx.sdk.internal.domains.events.ClockInfoEvent
import com.zalririx.sdk.internal.domains.events.CloseEvent
import com.zalririx.sdk.internal.domains.events.HeartbeatEvent
import com.zalririx.sdk.internal.domains.events.LifeCycleEvent
import com.zalririx.sdk.internal.domains.events.SyncFailureEvent
import com.zalririx.sdk.internal.domains.events.TrackingEvent
import com.zalririx.sdk.internal.domains.events.WarningEvent
import com.zalririx.sdk.internal.domains.telemetry.TelemetryEvent
import com.zalririx.sdk.internal.domains.trackerclientoptions.CheckoutWarningIgnoredTrackerClientOption
import com.zalririx.sdk.internal.domains.trackerclientoptions.PositionProviderStrategyClientOption
import com.zalririx.sdk.internal.domains.trackerclientoptions.ProcessedMotionDataTrackerClientOption
import com.zalririx.sdk.internal.services.tracking.domain.TrackerData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.launch
import com.zalririx.sdk.internal.services.tracking.domain.BeaconScanning
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.encodeToString

/**
 * The constructor parameters context, trackerData and trackingParametersAdapter are not
 * properties. Only the init block and the trackerData property read them.
 */
internal class BeaconScanConfig(
    context: Context,
    val serverClock: ServerClock,
    val trackingMonitors: Lookup,
    val beaconFlow: kotlinx.coroutines.flow.SharedFlow<Beacon>,
    private val checkoutWarningMonitor: ClientDefaults,
    private val heartbeatMonitor: HeartbeatMonitor,
    private val trackerSqliteAdapter: JourneyRepository,
    val trackingEventBuffer: TrackingEventBuffer,
    private val sensorDataFeatureProcessor: SensorDataFeatureProcessor,
    trackerData: TrackerData,
    private val sdkScope: CoroutineScope,
    private val locationOutdatedManager: LocationOutdatedManager,
    private val trackerListener: TrackerImpl?,
    private val flushResults: kotlinx.coroutines.flow.MutableSharedFlow<FlushResult>,
    val warningManager: WarningsHolder,
    trackingParametersAdapter: TrackingParametersAdapter,
    internal val telemetryService: TelemetryService,
    val motionDataVersionRepository: MotionDataVersionRepository,
    val stateChangeEventListener: (StateChangeEvent) -> Unit,
    private val backgroundRestrictionMonitor: BackgroundRestrictionMonitor
) {

    companion object {
        const val NO_ERROR_CODE = 0
    }

    /**
     * These listener fields stay null until startCommonTracking or startCheckoutWarningMonitor
     * creates them. Each creation is guarded by a null check, so a repeated start reuses a
     * listener that already exists.
     */
    private var checkoutWarningListener: com.zalririx.sdk.api.services.CheckoutWarningListener? = null
    private var connectivityListener: ConnectivityListener? = null
    private var bluetoothStatusListener: BluetoothStatusListener? = null
    private var lifeCycleListener: LifeCycleListener? = null
    private var clockInfoListener: ClockInfoListener? = null
    private var idleAnalyticsListener: IdleAnalyticsListener? = null
    /**
     * stopTracking never resets this field to null, so a listener created once is reused by every
     * later start.
     */
    var beaconScanListener: BeaconScanListener? = null
    private var trackingIdleListener: TrackingIdleListener? = null
    /**
     * Set by outOfCommunityCheck when the community has an area. stopOutOfCommunityMonitor stops
     * it but keeps the reference.
     */
    var outOfCommunityMonitor: OutOfCommunityMonitor? = null
    var tailoredCheckout: CheckoutPositionFilter? = null
    var onTrackingStopped: (() -> Unit)? = null

    /**
     * Collects flushResults into handleFlushResult. It is started by startTracking and cancelled
     * once the late events are flushed.
     */
    private var eventCollectionJob: Job? = null
    /**
     * Holds the background-restriction poller started in the TRACKING branch of startTracking.
     * stopTracking cancels it and sets it to null.
     */
    private var positionJob: Job? = null
    /**
     * Holds the coroutine running BeaconUuidCollector. It exists only when the tracker has beacon
     * UUIDs to scan.
     */
    private var beaconScanJob: Job? = null

    /**
     * Position, activity and power listeners share the event buffer. positionTracking is created
     * only in TRACKING state, so checkout tracking runs without it.
     */
    private var positionTracking: PositionEventListener? = null
    private var activityTracking: ActivityEventListener? = null
    private var powerTracking: PowerEventListener? = null

    /**
     * This property must come before the init block. Kotlin initialises in declaration order, and
     * communityCheckJob reads trackerData during init.
     */
    var trackerData: TrackerData = trackerData

    val trackingParameters: CommunityExtentCache
    private val outOfCommunityEnabled: Boolean
    private val tailoredCheckoutCallback: AccuracyRequirementHandler

    /**
     * outOfCommunityEnabled is computed once here, blocking on the extent lookup. It does not
     * change afterwards, even when trackerData is replaced.
     */
    init {
        val trackingParametersExtentSource = CommunityExtentFiles(context)
        trackingParameters = CommunityExtentCache(trackingParametersAdapter, trackingParametersExtentSource)
        outOfCommunityEnabled = runBlocking { communityCheckJob(trackingParameters) }

        // The handler gets this instance and is passed as the callback of every
        // CheckoutPositionFilter this class creates.
        tailoredCheckoutCallback = AccuracyRequirementHandler(this)
    }

    /**
     * Called for every value collected from flushResults. Each FlushEventType maps to one
     * reaction; CALLED and any type without a branch do nothing.
     */
    fun handleFlushResult(flushResult: FlushResult) {
        SdkLog.debug(
            javaClass.simpleName,
            "handleFlushResult flushEventType=${flushResult.flushEventType}"
        )

        when (flushResult.flushEventType) {
            FlushEventType.CALLED -> {}
            // A failed flush only stamps lastEventTimestamp in memory. Nothing is persisted or
            // reported here.
            FlushEventType.FLUSHING_EVENTS_FAILED -> onEventBufferStopped()
            FlushEventType.LATE_EVENT_FAILED -> {
                // The sync failure is recorded as a new event in the same buffer, stamped with
                // server time.
                val syncFailureEvent: TrackingEvent = SyncFailureEvent(serverClock.currentTime())
                trackingEventBuffer.pushEvent(syncFailureEvent)
            }

            // The tracker is given up on. Listeners are unregistered, lastEventTimestamp is
            // stamped, the state-change listener hears TrackerNotActive with the tracker id, and
            // then the tracker listener gets the error.
            FlushEventType.TRACKER_NOT_ACTIVE -> {
                stopTracking()
                onEventBufferStopped()
                stateChangeEventListener(TrackerNotActive(trackerData.id))
                // The code appears both as the exception's code and inside its message.
                val errorCode = 67207169
                trackerListener?.onTrackerError(
                    trackerData,
                    ApiErrorException(
                        errorCode,
                        "Tracker error code: $errorCode"
                    )
                )
            }

            // A sent close and a finished late-event flush end the same way.
            FlushEventType.CLOSED_SENT -> onLateEventsFlushed()
            FlushEventType.LATE_EVENT_DONE -> onLateEventsFlushed()
            else -> {}
        }
    }

    /**
     * Final step of a close. closedAt is stamped and reported, onTrackingStopped fires, flush
     * collection is cancelled, and the tracker is deleted from the repository.
     */
    private fun onLateEventsFlushed() {
        SdkLog.debug(javaClass.simpleName, "flushingLateEventsDone trackerId=${trackerData.id}")
        // With its last events sent the tracker is closed; listeners get it in that state.
        trackerData = trackerData.copy(closedAt = serverClock.currentTime().time)
        trackerListener?.onTrackerDataUpdate(trackerData)
        onTrackingStopped?.invoke()

        // This cancels the job that is running this very handler, which stops later flush results.
        // The rest of this non-suspending method still runs.
        eventCollectionJob?.cancel()
        trackerSqliteAdapter.deleteTracker2(trackerData)
    }

    /**
     * Asks the power monitor for a reading next to every idle event. Without a power monitor, only
     * the event is pushed.
     */
    private fun handleIdleData(event: DataEvent) {
        val batteryMonitor: PowerSourceBase? =
            trackingMonitors.getMonitor(
                ActivityType.POWER,
                PowerSourceBase::class.java
            )
        batteryMonitor?.requestPowerValue()

        trackingEventBuffer.pushEvent(event)
    }

    private fun forwardClockInfoEvent(event: ClockInfoEvent) {
        trackingEventBuffer.pushEvent(event)
    }

    /**
     * The event is buffered first. The position accuracy is then adjusted, and the Bluetooth
     * status listeners are cleared.
     */
    private fun handleLifeCycleEvent(event: LifeCycleEvent) {
        trackingEventBuffer.pushEvent(event)

        // change position event accuracy when going to background or foreground
        val positionMonitor: PositionMonitor? =
            trackingMonitors.getMonitor(ActivityType.POSITION, PositionMonitor::class.java)

        // The accuracy changes only while TRACKING and only when a position listener exists.
        // During checkout positionTracking is null, so this step is skipped.
        if (positionMonitor != null && positionTracking != null && trackerData.state == TrackerState.TRACKING) {
            positionTracking?.let {
                // The listener is unregistered before its accuracyLevel changes and registered
                // again afterwards.
                positionMonitor.unregisterListener(it)

                val lifeCycleMonitor = trackingMonitors.getMonitor(ActivityType.LIFECYCLE, LifeCycleMonitor::class.java)
                // isInForeground must be exactly true to choose HIGH. A missing lifecycle monitor,
                // or a background state, gives BALANCED.
                val accuracyLevel =
                    if (lifeCycleMonitor?.isInForeground == true) PositioningAccuracyLevel.HIGH else PositioningAccuracyLevel.BALANCED

                it.accuracyLevel = accuracyLevel
                positionMonitor.registerListener(it)
            }
        }

        // Clearing bluetooth status listeners in case of life-cycle event(going to background or foreground)
        val bluetoothStatusMonitor: BluetoothStatusMonitor? = trackingMonitors.getMonitor(
            ActivityType.BLUETOOTH_STATUS,
            BluetoothStatusMonitor::class.java
        )
        bluetoothStatusMonitor?.clearListeners()
    }

    private fun forwardConnectivityEvent(event: ConnectivityEvent) {
        trackingEventBuffer.pushEvent(event)
    }

    private fun forwardBeaconScanEvent(event: BeaconScanEvent) {
        trackingEventBuffer.pushEvent(event)
    }

    /** The beacons of one scanning period, as one event. */
    fun scanEvent(beacons: List<Beacon>) {
        // Every scan event is stamped with server time and marked as coming from the app.
        forwardBeaconScanEvent(BeaconScanEvent(beacons, TrackingEventSource.APP, serverClock.currentTime()))
    }

    /**
     * Launched in sdkScope by startCommonTracking. The returned Job goes into beaconScanJob so
     * stopBeaconScanMonitor can cancel it.
     */
    private fun CoroutineScope.launchBeaconScan(scanning: BeaconScanning) =
        launch { BeaconUuidCollector(scanning, this@BeaconScanConfig).collect() }

    private fun forwardBluetoothStatusEvent(event: BluetoothStatusEvent) {
        trackingEventBuffer.pushEvent(event)
    }

    private fun forwardDataEvent(event: DataEvent) {
        trackingEventBuffer.pushEvent(event)
    }

    /**
     * Only the in-memory copy is updated here. A later setTrackerAndNotify is what persists
     * lastEventTimestamp.
     */
    private fun onEventBufferStopped() {
        SdkLog.debug(javaClass.simpleName, "eventBufferStopped trackerId=${trackerData.id}")
        trackerData = trackerData.copy(lastEventTimestamp = serverClock.currentTime().time)
    }

    /**
     * A user checkout. Listeners stop, a USER CheckoutEvent is buffered, telemetry records the
     * start, checkedOutAt is set and persisted, and then checkout-phase tracking begins.
     */
    suspend fun checkOut(fromWarning: Boolean, reason: CheckoutReason) {
        SdkLog.debug(javaClass.simpleName, "checkOut")

        stopTracking()

        val checkoutEvent = CheckoutEvent(fromWarning, reason, TrackingEventSource.USER, serverClock.currentTime())
        trackingEventBuffer.pushEvent(checkoutEvent)

        val checkOutBeginEvent = TelemetryEvent(
            TelemetryEvent.Type.CheckOutBegin,
            Instant.now(),
            mapOf("reason" to SerializerRegistry.json.encodeToString(reason).removeSurrounding("\""))
        )
        telemetryService.storeEvent(checkOutBeginEvent)

        // checkedOutAt reuses the event's own timestamp, so the stored value and the buffered
        // event carry the same instant.
        trackerData = trackerData.copy(checkedOutAt = checkoutEvent.timestamp)

        setTrackerAndNotify()

        // startCheckingOut creates the position filter only if the tracker state is CHECKOUT and
        // checkedOutAt is set.
        startCheckingOut(LaunchType.CONTINUED)
    }

    /**
     * A CloseEvent is passed to trackingEventBuffer.close rather than to pushEvent. A later
     * CLOSED_SENT flush result leads to onLateEventsFlushed.
     */
    fun sendCloseEvent() {
        SdkLog.debug(javaClass.simpleName, "sendCloseEvent")

        stopTracking()

        val closeEvent = CloseEvent(TrackingEventSource.APP, serverClock.currentTime())
        // closingAt is set before the buffer is closed and is persisted only after it, by
        // setTrackerAndNotify.
        trackerData = trackerData.copy(closingAt = closeEvent.timestamp)
        trackingEventBuffer.close(closeEvent)

        setTrackerAndNotify()
    }

    /**
     * An app-side close. The state-change listener hears CloseCommand first, then listeners stop.
     * A CheckoutEvent with fromWarning false is buffered, telemetry records the end, closing
     * fields are set and persisted, and sendCloseEvent follows.
     */
    suspend fun closeTracker(reason: CheckoutReason) {
        SdkLog.debug(javaClass.simpleName, "close")

        stateChangeEventListener(CloseCommand(reason))

        stopTracking()

        val checkoutEvent = CheckoutEvent(false, reason, TrackingEventSource.APP, serverClock.currentTime())
        trackingEventBuffer.pushEvent(checkoutEvent)

        val checkOutEndEvent = TelemetryEvent(
            TelemetryEvent.Type.CheckOutEnd,
            Instant.now(),
            mapOf("reason" to SerializerRegistry.json.encodeToString(reason).removeSurrounding("\""))
        )
        telemetryService.storeEvent(checkOutEndEvent)

        // An existing closingAt is kept. It is filled with the current server time only when still
        // null.
        if (trackerData.closingAt == null) {
            trackerData = trackerData.copy(closingAt = serverClock.currentTime().time)
        }

        // Only the two backend close reasons mark the closing source as BACKEND. Any other reason
        // leaves closingSource unchanged.
        if (reason == CheckoutReason.BACKEND_AUTO_CLOSE || reason == CheckoutReason.BACKEND_ZOMBIE_CLOSE) {
            trackerData = trackerData.copy(closingSource = JourneyTracking.ClosingSource.BACKEND)
        }

        setTrackerAndNotify()

        // sendCloseEvent stops tracking again, sets closingAt to its close event's time and
        // persists the tracker a second time.
        sendCloseEvent()
    }

    /**
     * Shared by TRACKING and CHECKOUT starts. It creates any missing listeners, optionally wires
     * processed sensor data, aligns the position provider, registers everything, and starts the
     * side monitors.
     */
    private fun startCommonTracking(launchType: LaunchType, registerSensorData: Boolean) {
        SdkLog.debug(javaClass.simpleName, "startCommonTracking")

        if (activityTracking == null) {
            SdkLog.debug(javaClass.simpleName, "init ActivityTracking")
            activityTracking = ActivityEventListener(trackingEventBuffer)
        }

        if (connectivityListener == null) {
            SdkLog.debug(javaClass.simpleName, "init Connectivity Monitor")
            connectivityListener = ConnectivityListener(::forwardConnectivityEvent)
        }

        if ((trackerData.state == TrackerState.TRACKING) && positionTracking == null) {
            SdkLog.debug(javaClass.simpleName, "init Position Tracking")
            positionTracking = PositionEventListener(trackingEventBuffer, locationOutdatedManager)
        }

        if (powerTracking == null) {
            SdkLog.debug(javaClass.simpleName, "init Power Tracking")
            powerTracking = PowerEventListener(
                trackingEventBuffer,
            )
        }

        if (lifeCycleListener == null) {
            SdkLog.debug(javaClass.simpleName, "init Lifecycle tracking")
            // The listener receives a general event, and the lambda casts it to the type the
            // handler expects.
            lifeCycleListener = LifeCycleListener { handleLifeCycleEvent(it as LifeCycleEvent) }
        }

        if (clockInfoListener == null) {
            SdkLog.debug(javaClass.simpleName, "init ClockInfo Tracking")
            clockInfoListener = ClockInfoListener(::forwardClockInfoEvent)
        }

        if (idleAnalyticsListener == null) {
            SdkLog.debug(javaClass.simpleName, "init Idle Analytics")
            idleAnalyticsListener = IdleAnalyticsListener { forwardDataEvent(it as DataEvent) }
        }

        if (beaconScanListener == null) {
            SdkLog.debug(javaClass.simpleName, "init Beacon Scanning")
            beaconScanListener = BeaconScanListener { forwardBeaconScanEvent(it as BeaconScanEvent) }
        }

        if (trackingIdleListener == null) {
            SdkLog.debug(javaClass.simpleName, "init Tracking Idle listener")
            trackingIdleListener = TrackingIdleListener(::handleIdleData)
        }

        if (bluetoothStatusListener == null) {
            SdkLog.debug(javaClass.simpleName, "init Bluetooth Status listener")
            bluetoothStatusListener = BluetoothStatusListener(::forwardBluetoothStatusEvent)
        }

        // Only the TRACKING start passes true; checkout always passes false.
        if (registerSensorData) {
            // The processor subscribes only if it is not already for this tracker, so a repeated
            // start does not subscribe twice.
            if ((sensorDataFeatureProcessor.isOf(trackerData).not())) {
                sensorDataFeatureProcessor.subscribe(trackerData)
            }
            sensorDataFeatureProcessor.register()

            // process() may return null. In that case no sensor flow is launched; otherwise each
            // item goes through a TrackingEventForwarder in sdkScope.
            sensorDataFeatureProcessor
                .process()
                ?.onEach(TrackingEventForwarder(this))
                ?.launchIn(sdkScope)
        }

        val positionMonitor: PositionMonitor? =
            trackingMonitors.getMonitor(ActivityType.POSITION, PositionMonitor::class.java)

        if (positionMonitor != null) {
            val currentPositionStrategy = positionMonitor.getStrategyType()
            // a FAKE position provider is left as it is
            if (currentPositionStrategy != PositionStrategyType.FAKE) {
                val providerOption = trackerData.clientOptions
                    .filterIsInstance<PositionProviderStrategyClientOption>()
                    .firstOrNull()
                // The tracker's client option picks the provider, and the default is FUSED. With
                // no option, a current non-FUSED, non-FAKE strategy is switched to FUSED.
                val positionProviderStrategy = providerOption?.positionProvider ?: PositionStrategyType.FUSED
                if (currentPositionStrategy != positionProviderStrategy) {
                    positionMonitor.changeProviderStrategy(positionProviderStrategy)
                }
            }
        }

        SdkLog.debug(javaClass.simpleName, "monitors will start")

        // positionTracking may be null here in checkout, and registerAll receives it as it is.
        trackingMonitors.registerAll(
            lifeCycleListener,
            activityTracking,
            connectivityListener,
            positionTracking,
            powerTracking,
            clockInfoListener,
            trackingIdleListener,
            bluetoothStatusListener
        )

        val beaconScanningList = trackerData.beaconScanning?.uuids

        // Beacon scanning starts only when the tracker lists at least one UUID. stopTracking
        // applies the same test before cancelling.
        if (!beaconScanningList.isNullOrEmpty()) {
            trackerData.beaconScanning?.let {
                beaconScanJob = sdkScope.launchBeaconScan(it)
            }
        }

        if (outOfCommunityEnabled) {
            // This blocks the caller until the community area is fetched and the monitor started.
            runBlocking { outOfCommunityCheck(trackingParameters) }
        }

        // Idle analytics are attached directly to the IDLE_ANALYTICS monitor instead of going
        // through registerAll. stopTracking removes them under the same condition.
        if (trackerData.shouldCollectAdvancedAnalytics()) {

            idleAnalyticsListener?.let {
                trackingMonitors
                    .addListener(ActivityType.IDLE_ANALYTICS, it)
            }
        }
        startHeartbeatMonitor()

        val lifeCycleMonitor = trackingMonitors.getMonitor(
            ActivityType.LIFECYCLE,
            LifeCycleMonitor::class.java
        )

        // On a RESUMED launch the lifecycle monitor is pushed to foreground. Through
        // handleLifeCycleEvent, this can raise position accuracy to HIGH.
        if (launchType == LaunchType.RESUMED && lifeCycleMonitor != null) {
            lifeCycleMonitor.onForeground()
        }

        val clockInfoMonitor = trackingMonitors.getMonitor(
            ActivityType.CLOCK_INFO,
            ClockInfoMonitor::class.java
        )

        // Only a fresh CHECKED_IN launch posts a clock info event right away.
        if (launchType == LaunchType.CHECKED_IN && clockInfoMonitor != null) {
            clockInfoMonitor.postEvent()
        }

        val batteryMonitor = trackingMonitors.getMonitor(
            ActivityType.POWER,
            PowerSourceBase::class.java
        )
        batteryMonitor?.requestPowerValue()
    }

    /**
     * Creates the checkout position filter at most once, while tailoredCheckout is null and the
     * state is CHECKOUT. Common tracking then starts without sensor data in every case.
     */
    private fun startCheckingOut(launchType: LaunchType) {
        SdkLog.debug(javaClass.simpleName, "startCheckingOut")
        if ((tailoredCheckout == null) && (trackerData.state == TrackerState.CHECKOUT)) {
            SdkLog.debug(javaClass.simpleName, "startTailoredCheckout")

            if (trackerData.checkedOutAt != null) {
                // Without checkedOutAt no filter is built, and addListener below still runs with
                // the null field.
                tailoredCheckout = CheckoutPositionFilter(tailoredCheckoutCallback, trackerData.checkedOutAt as Instant)
            }

            trackingMonitors.addListener(ActivityType.POSITION, tailoredCheckout)
        } else {
            SdkLog.debug(javaClass.simpleName, "startTailoredCheckout Not in CHECKOUT state when tailored checkout should start")
        }
        startCommonTracking(launchType, false)
    }

    /**
     * Entry point. Flush results are collected first, so results emitted during the state-specific
     * start are already handled. The tracker listener always gets the current data at the end.
     */
    fun startTracking(launchType: LaunchType) {
        eventCollectionJob = flushResults
            .onEach(::handleFlushResult)
            .launchIn(sdkScope)


        val state = trackerData.state
        SdkLog.debug(javaClass.simpleName, "startTracking trackerState: ${state.name}")
        when (state) {
            TrackerState.TRACKING -> {
                // Sensor data needs the ProcessedMotionDataTrackerClientOption and the
                // repository's approval. The && short-circuits, so runBlocking runs only when the
                // option is present.
                val registerSensorData = !trackerData.clientOptions.filterIsInstance<ProcessedMotionDataTrackerClientOption>().isEmpty() && runBlocking { motionDataVersionRepository.shouldRegisterSensorsData() }
                startCommonTracking(launchType, registerSensorData)
                // Checkout warnings run unless the tracker carries a
                // CheckoutWarningIgnoredTrackerClientOption.
                val checkoutWarningsNotIgnored = trackerData.clientOptions.filterIsInstance<CheckoutWarningIgnoredTrackerClientOption>().isEmpty()
                if (checkoutWarningsNotIgnored) startCheckoutWarningMonitor()

                positionJob = backgroundRestrictionMonitor
                    .restrictionStatusPoller()
                    .onEach(BackgroundRestrictionsReporter(this))
                    .launchIn(sdkScope)
            }
            TrackerState.CHECKOUT -> startCheckingOut(launchType)
            else -> {
                // In any other state tracking is already over. onTrackingStopped fires now unless
                // a close event is still pending; in that case onLateEventsFlushed fires it later.
                if (!trackingEventBuffer.isCloseEventPending()) {
                    onTrackingStopped?.invoke()
                }
            }
        }

        trackerListener?.onTrackerDataUpdate(trackerData)
    }

    /**
     * Persists trackerData and notifies the listener only when the insert result is 0 or more. On
     * a lower result the listener is not called.
     */
    fun setTrackerAndNotify() {
        SdkLog.debug(javaClass.simpleName, "setTrackerAndNotify")

        val result = trackerSqliteAdapter.insertTracker(trackerData)
        if (result > -1) {
            trackerListener?.onTrackerDataUpdate(trackerData)
        }
    }

    /**
     * Guarded by the listener field, so a second call while running does nothing. Each warning
     * informs the tracker listener and buffers a WarningEvent stamped with server time.
     */
    private fun startCheckoutWarningMonitor() {
        if (checkoutWarningListener == null) {
            SdkLog.debug(javaClass.simpleName, "startCheckoutWarningMonitor")
            checkoutWarningListener = CheckoutWarningListener {
                trackerListener?.onTrackerWarning(TrackerWarning.CHECKOUT_WARNING)

                val checkoutWarningEvent = WarningEvent(serverClock.currentTime())
                trackingEventBuffer.pushEvent(checkoutWarningEvent)
            }

            checkoutWarningMonitor.start(
                trackerData.checkoutWarningInterval,
                checkoutWarningListener as CheckoutWarningListener
            )
        }
    }

    /**
     * Clearing the listener lets the next startCheckoutWarningMonitor start the monitor again.
     */
    private fun stopCheckoutWarningMonitor() {
        SdkLog.debug(javaClass.simpleName, "stopCheckoutWarningMonitor")
        checkoutWarningMonitor.stop()

        checkoutWarningListener = null
    }

    private fun startHeartbeatMonitor() {
        SdkLog.debug(javaClass.simpleName, "startHeartbeatMonitor")
        val heartbeatScanInterval = trackerData.heartbeatInterval
        // A zero or negative interval disables heartbeats. For example, an interval of 0 ms
        // returns before the monitor starts.
        if (heartbeatScanInterval.toMillis() <= 0) {
            SdkLog.debug(
                javaClass.simpleName,
                "startHeartbeatMonitor will not be started (heartbeatScanInterval=${heartbeatScanInterval.toMillis()})"
            )
            return
        }

        heartbeatMonitor.start(heartbeatScanInterval) { heartbeatEvent: HeartbeatEvent ->
            SdkLog.debug(
                javaClass.simpleName,
                "startHeartbeatMonitor trackerData.getState()=${trackerData.state}"
            )
            // The callback checks the state on every beat and stops the monitor itself once the
            // tracker is CLOSED.
            if (TrackerState.CLOSED != trackerData.state) {
                dispatchTrackingEvent(heartbeatEvent)
            } else {
                heartbeatMonitor.stop()
            }
        }
    }

    /**
     * Drops every event once the tracker is CLOSED; in any other state it buffers the event.
     */
    fun dispatchTrackingEvent(trackingEvent: TrackingEvent) {
        if (TrackerState.CLOSED != trackerData.state) {
            trackingEventBuffer.pushEvent(trackingEvent)
        }
    }

    /**
     * Undoes startCommonTracking and the side monitors. It is called before checkout, close and
     * the inactive-tracker handling, so those events are buffered with listeners already detached.
     */
    private fun stopTracking() {
        SdkLog.debug(javaClass.simpleName, "stopTracking")

        trackingMonitors.unregisterAll(
            lifeCycleListener,
            activityTracking,
            connectivityListener,
            positionTracking,
            powerTracking,
            clockInfoListener,
            trackingIdleListener,
            bluetoothStatusListener
        )

        sensorDataFeatureProcessor.unregister()
        sensorDataFeatureProcessor.unsubscribe()

        // The provider is reset to FUSED unless it is FAKE, matching the FUSED default used when
        // tracking starts.
        trackingMonitors.getMonitor(ActivityType.POSITION, PositionMonitor::class.java)?.let {
            if (it.getStrategyType() != PositionStrategyType.FAKE) {
                val currentPositionStrategy = it.getStrategyType()
                if (currentPositionStrategy != PositionStrategyType.FUSED) {
                    it.changeProviderStrategy(PositionStrategyType.FUSED)
                }
            }
        }

        if (trackerData.shouldCollectAdvancedAnalytics()) {
            idleAnalyticsListener?.let {
                trackingMonitors.removeListener(ActivityType.IDLE_ANALYTICS, it)
            }
        }

        // These fields are set to null after unregistering, so the next start builds fresh
        // listeners.
        positionTracking = null
        connectivityListener = null
        activityTracking = null
        powerTracking = null
        lifeCycleListener = null
        clockInfoListener = null
        trackingIdleListener = null
        idleAnalyticsListener = null
        bluetoothStatusListener = null

        stopCheckoutWarningMonitor()

        // Uses the flag fixed in init, the same flag that decided whether the monitor was started.
        if (outOfCommunityEnabled) {
            stopOutOfCommunityMonitor()
        }

        val beaconScanningList = trackerData.beaconScanning?.uuids

        if (!beaconScanningList.isNullOrEmpty()) {
            stopBeaconScanMonitor()
        }

        heartbeatMonitor.stop()

        positionJob?.cancel()
        positionJob = null
        locationOutdatedManager.stop()
    }

    /** Whether the tracker's community has an area that the user can leave. */
    private suspend fun communityCheckJob(extents: CommunityExtentCache): Boolean =
        trackerData.communityId?.let { extents.hasExtent(it) } ?: false

    /** Watches the positions for leaving the community's area; the OutOfCommunity warning tells it. */
    private suspend fun outOfCommunityCheck(extents: CommunityExtentCache) {
        // Without a community id or a fetched area, no monitor is created.
        val area = trackerData.communityId?.let { extents.fetchArea(it) } ?: return
        val positionMonitor = trackingMonitors.getMonitor(ActivityType.POSITION, PositionMonitor::class.java) ?: return
        outOfCommunityMonitor = OutOfCommunityMonitor(positionMonitor, area).also { monitor ->
            monitor.start { outside: Boolean ->
                val warnings = setOf(JourneyTracking.Warning.OutOfCommunity)
                // Each report adds or removes the OutOfCommunity warning, so the warning follows
                // the latest inside or outside state.
                if (outside) warningManager.addWarnings(warnings) else warningManager.removeWarnings(warnings)
            }
        }
    }

    private fun stopOutOfCommunityMonitor() {
        SdkLog.debug(javaClass.simpleName, "stopOutOfCommunityMonitor")

        outOfCommunityMonitor?.stop()
    }

    private fun stopBeaconScanMonitor() {
        SdkLog.debug(javaClass.simpleName, "stopBeaconScanMonitor")
        // The job is cancelled and set to null, so a later start can launch a new scan.
        beaconScanJob?.cancel()
        beaconScanJob = null
    }
}
