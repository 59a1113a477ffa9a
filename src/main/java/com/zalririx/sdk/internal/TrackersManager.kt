/*
 * Coordinates the tracker lifecycle: check-in with the backend, resuming or discarding trackers
 * stored locally, starting and stopping the foreground tracking service, and checkout. Most work
 * is queued on the TrackingStateMachine as ExecuteAction, so creation, processor start and
 * checkout run in the order they were sent. Backend calls go through bridge.execute, and their
 * callbacks turn the two-layer result into a tracker stored in SQLite plus a call to
 * updateTrackerState, which starts a BeaconScanConfig for that tracker. On failure a CheckInError
 * is handed to the waiting caller. Errors end in onError, which notifies the listener and sends
 * StopEvent.
 */
package com.zalririx.sdk.internal

import android.app.Notification
import android.content.Context
import android.content.Intent
import android.os.SystemClock
import android.util.Log
import com.zalririx.sdk.api.domains.Duration
import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.services.tracking.CheckInError
import com.zalririx.sdk.api.services.tracking.domain.TrackerState
import com.zalririx.sdk.internal.adapters.https.model.ErrorResponseImpl
import com.zalririx.sdk.internal.adapters.https.model.ErrorResponseInternal
import com.zalririx.sdk.internal.adapters.https.model.TrackerDataRest
import com.zalririx.sdk.internal.domains.events.CheckoutReason
import com.zalririx.sdk.internal.domains.events.LifeCycleEvent
import com.zalririx.sdk.internal.domains.telemetry.TelemetryEvent
import com.zalririx.sdk.internal.services.tracking.TrackingServiceImpl
import com.zalririx.sdk.internal.services.tracking.domain.CheckInParamsWithPositions
import com.zalririx.sdk.internal.services.tracking.domain.TrackerData
import com.zalririx.sdk.internal.services.tracking.domain.TrackerDataPreCheckIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonPrimitive
import kotlin.coroutines.resume
import kotlin.time.Duration.Companion.days
import outcome.Outcome
import outcome.Outcomes
import result.ApiResult

/**
 * Holds the shared session state: the running processor, the listener and the optional custom
 * notification. Other components reach it through trackerActiveMonitor.trackerSession.
 */
class TrackersManager internal constructor(
    val context: Context,
    val trackerHttpAdapter: CheckInAdapter,
    val trackerSqliteAdapter: JourneyRepository,
    internal val eventsSqliteAdapter: EventsRepository,
    val trackingMonitors: Lookup,
    val beaconFlow: kotlinx.coroutines.flow.SharedFlow<Beacon>,
    val heartbeatMonitor: HeartbeatMonitor,
    val checkoutWarningMonitor: CheckoutWarningMonitor,
    val locationOutdatedManager: LocationOutdatedManager,
    val warningManager: WarningsHolder,
    internal val sensorDataFeatureProcessor: SensorDataFeatureProcessor,
    val positionStrategyHandlerFactory: PositionStuckHandler,
    val serverClock: ServerClock,
    val idleAnalyticsDataEventCreator: IdleAnalyticsEventFactory,
    val flushResults: kotlinx.coroutines.flow.MutableSharedFlow<FlushResult>,
    val trackerActiveMonitor: TrackerActiveMonitor,
    val trackingParametersAdapter: TrackingParametersAdapter,
    val trackingMetricsHelper: TrackingMonitor,
    val telemetryService: TelemetryService,
    val lifeCycleMonitor: LifeCycleMonitor,
    val deviceInfo: GmsVersionInfo,
    val motionDataVersionRepository: MotionDataVersionRepository,
    val stateChangeEventListener: (StateChangeEvent) -> Unit,
    val backgroundRestrictionMonitor: BackgroundRestrictionMonitor,
    val bridge: ApiBridge,
    initialState: SdkStateMarker
) {
    var coroutineJob: kotlinx.coroutines.Job? = null

    /**
     * Receives data updates and errors, which are posted on the main dispatcher. It is also handed
     * to each new BeaconScanConfig, so it should be set before a tracker starts.
     */
    var trackerListener: TrackerImpl? = null

    /**
     * When set, it is stamped with the current time and passed to the service as the
     * "custom_notification" extra on every start.
     */
    var trackerNotification: Notification? = null

    /**
     * Non-null while a tracker is loaded. Its trackerData id decides whether a start is a
     * duplicate and whether a checkout matches. updateTrackerState clears it when there is no open
     * tracker.
     */
    internal var trackerProcessor: BeaconScanConfig? = null

    /**
     * Both receive this manager, so binding callbacks and state-machine actions can call back into
     * it.
     */
    val trackerServiceConnection: TrackerServiceConnection = TrackerServiceConnection(this)
    val trackerStateMachine: TrackingStateMachine = TrackingStateMachine(this, initialState)

    /**
     * The cast assumes every event from lifeCycleMonitor is a LifeCycleEvent. Only ACTIVATED polls
     * the state machine, and other states are ignored.
     */
    val lifeCycleListener = LifeCycleListener { event ->
        if ((event as LifeCycleEvent).lifeCycleState == LifeCycleEvent.LifeCycleState.ACTIVATED) {
            trackerStateMachine.send(PollEvent)
        }
    }

    /**
     * Registers this session with the active-tracker monitor at construction, before any start or
     * check-in.
     */
    init {
        trackerActiveMonitor.trackerSession = this
    }

    /** Set while a start failed: the app's next activation retries it (a poll). */
    fun registerLifeCycleListener() = lifeCycleMonitor.addListener(lifeCycleListener)

    /**
     * Also done inside stopTrackingService, so polling stops once the service is torn down.
     */
    fun unregisterLifeCycleListener() = lifeCycleMonitor.removeListener(lifeCycleListener)

    /**
     * Returns true only if startForegroundService and bindService both return without
     * IllegalStateException. When the start throws, bindService is never reached and false is
     * returned.
     */
    fun startTrackingService(): Boolean {
        val intent = Intent(context, TrackingServiceImpl::class.java)
        trackerNotification?.let { notification ->
            notification.`when` = System.currentTimeMillis()
            intent.putExtra("custom_notification", notification)
        }
        // keep the device awake while the service is coming up
        WakeLockProvider.acquire("zalririx::tracking", context, 15000L)
        return try {
            context.startForegroundService(intent)
            // Success telemetry is fire-and-forget on the bridge scope.
            bridge.coroutineScope.launch { reportServiceStart(null) }
            context.bindService(intent, trackerServiceConnection, Context.BIND_AUTO_CREATE)
            true
        } catch (e: IllegalStateException) {
            // The failure is stored with runBlocking, so the telemetry write finishes before false
            // is returned to the caller.
            runBlocking { reportServiceStart(e) }
            false
        }
    }

    /**
     * Detaches the TrackingEventBuffer from the stuck handler and the position monitor, so later
     * position events no longer reach the stopped tracker. This happens before the service is
     * unbound.
     */
    fun stopTrackingService() {
        lifeCycleMonitor.removeListener(lifeCycleListener)
        positionStrategyHandlerFactory.stuckState = null
        trackingMonitors.getMonitor(ActivityType.POSITION, PositionMonitor::class.java)?.trackingEventBuffer = null
        try {
            context.unbindService(trackerServiceConnection)
            context.stopService(Intent(context, TrackingServiceImpl::class.java))
        } catch (e: IllegalArgumentException) {
            if (SdkLog.enabled) {
                Log.w("zh", "stopService failed", e)
            }
        }
    }

    /**
     * Installed as the processor's onTrackingStopped callback. It stops the state machine and then
     * tells the listener the user is back before check-in.
     */
    private fun sendPreCheckIn() {
        trackerStateMachine.send(StopEvent)
        trackerListener?.onTrackerDataUpdate(TrackerDataPreCheckIn)
    }

    /**
     * The processor is not built here. It is queued as an action, so it starts only when the state
     * machine executes it, in order with other queued work.
     */
    fun startTrackerProcessor(trackerData: TrackerData, startedBy: LaunchType) {
        SdkLog.debug(
            "zh",
            "startTrackerProcessor() hash=${this.hashCode()} thread=${Thread.currentThread().id} " +
                    "trackerDataListener=${trackerListener?.hashCode() ?: 0} " +
                    "trackerData=${trackerData.hashCode()} trackerDataId=${trackerData.id.value()} " +
                    "trackerProcessor hash=${trackerProcessor?.hashCode()}",
        )

        trackerStateMachine.send(ExecuteAction {
            compareCheckoutHandlerAndTrackerData(
                trackerData,
                startedBy
            )
        })
    }

    /**
     * Synchronized so that two actions cannot both see a missing processor and each build one. A
     * null trackerProcessor yields a null id, so any tracker with an id starts. A tracker whose id
     * equals the loaded one is skipped.
     */
    @Synchronized
    private fun compareCheckoutHandlerAndTrackerData(
        trackerData: TrackerData,
        startedBy: LaunchType
    ) {

        // Do not load the same tracker twice:
        if (trackerData.id != trackerProcessor?.trackerData?.id) {
            SdkLog.debug("zh", "startTrackerProcessor: Create a new TrackerProcessor")

            // One buffer per tracker id is shared by the stuck handler, the position monitor and
            // the processor. stopTrackingService later clears the first two references.
            val dataEventSink = TrackingEventBuffer(eventsSqliteAdapter, trackerData.id)
            positionStrategyHandlerFactory.stuckState = dataEventSink
            trackingMonitors.getMonitor(ActivityType.POSITION, PositionMonitor::class.java)?.trackingEventBuffer =
                dataEventSink

            trackerProcessor = BeaconScanConfig(
                context,
                serverClock,
                trackingMonitors,
                beaconFlow,
                checkoutWarningMonitor,
                heartbeatMonitor,
                trackerSqliteAdapter,
                dataEventSink,
                sensorDataFeatureProcessor,
                trackerData,
                bridge.coroutineScope,
                locationOutdatedManager,
                trackerListener,
                flushResults,
                warningManager,
                trackingParametersAdapter,
                telemetryService,
                motionDataVersionRepository,
                stateChangeEventListener,
                backgroundRestrictionMonitor,
            )
            // The back-link from the buffer is set before startTracking. onTrackingStopped is only
            // assigned after startTracking returns.
            trackerProcessor!!.apply {
                dataEventSink.tracker = this
                startTracking(startedBy)
                onTrackingStopped = { sendPreCheckIn() }
            }
        } else {
            SdkLog.warn(
                "zh",
                "trackerProcessor already exists -> no need to start tracker processor",
            )
        }
    }

    /**
     * Metadata example: a failure with a null message and elapsedRealtime 120500 against
     * SequenceHolder.sequence 120000 gives result=failure, message="" and processTime="500".
     */
    internal suspend fun reportServiceStart(exception: IllegalStateException?) {
        val result = if (exception == null) {
            mapOf("result" to "success")
        } else {
            mapOf("result" to "failure", "message" to (exception.message ?: ""))
        }
        val metadata =
            result + ("processTime" to (SystemClock.elapsedRealtime() - SequenceHolder.sequence).toString())
        telemetryService.storeEvent(TelemetryEvent(TelemetryEvent.Type.ServiceStart, Instant.now(), metadata))
    }

    /**
     * Delegates to TrackerResumeTelemetryLambda with this manager.
     */
    suspend fun reportResume() = TrackerResumeTelemetryLambda(this).invoke()

    /**
     * runBlocking makes the caller wait until the check-in start is recorded. The network call
     * itself is queued on the state machine.
     */
    fun createTracker(checkInParams: CheckInParamsWithPositions) {
        SdkLog.debug("zh", "CreateTracker process started")

        runBlocking { trackingMetricsHelper.onCheckInStarted() }

        trackerStateMachine.send(ExecuteAction {
            doCreateTracker(
                checkInParams
            )
        })
    }

    /**
     * Flattens the nested result: a returned call keeps the backend's success or error, and a
     * thrown transport failure is wrapped in ErrorResponseImpl. The waiting check-in continuation
     * is resumed exactly once in each branch, with null for success or a CheckInError.
     */
    private fun handleCheckInResponseInternal(
        positions: CheckInParamsWithPositions,
        response: Outcome<ApiResult<TrackerDataRest, ErrorResponseInternal>, Throwable>
    ) {
        val mapped = when (response) {
            // The call returned: its own result tells success from the backend's error.
            is Outcome.Success -> when (val body = response.value) {
                is ApiResult.Success -> Outcome.Success(body.value)
                is ApiResult.Failure -> Outcome.Failure(body.value)
            }
            is Outcome.Failure -> Outcome.Failure(ErrorResponseImpl(response.value))
        }
        val result = Outcomes.resolve(mapped)
        if (result.isSuccess()) {
            val trackerDataRest = (result as Outcome.Success<TrackerDataRest>).value
            // The caller is resumed as successful before the local insert, so a later insert
            // failure reaches it only through onError.
            positions.continuation.resume(null)
            val trackerData = trackerDataRest.toDomain()
            SdkLog.debug("zh", "CreateTracker POST to server with success")
            // Any id above -1 counts as stored. Otherwise the error goes through onError, which
            // sends StopEvent.
            if (trackerSqliteAdapter.insertTracker(trackerData) > -1L) {
                trackerListener?.let { stateChangeEventListener(TrackerCreatedEvent(it)) }
                runBlocking { trackingMetricsHelper.onCheckedIn(trackerData) }
                val trackerId = trackerData.id
                bridge.coroutineScope.launch(bridge.dispatchers.io) {
                    trackingParametersAdapter.storeActiveTrackerId(trackerId)
                }
                SdkLog.debug("zh", "CreateTracker trackerData stored locally with success")
                // Positions gathered before check-in are saved under the new tracker id after the
                // processor start has been queued.
                updateTrackerState(trackerData, LaunchType.CHECKED_IN)
                for (positionEvent in positions.collectedRecentPositions) {
                    eventsSqliteAdapter.saveEvent(trackerData.id, positionEvent)
                }
            } else {
                SdkLog.error("zh", "CreateTracker unable to store trackerData locally")
                onError(ApiErrorException(-1, "unable to store trackerData in the local db"))
            }
        }
        if (result.isFailure()) {
            val error = (result as Outcome.Failure<ErrorResponseInternal>).value
            val checkInError: CheckInError = when {
                // A NETWORK_ERROR must carry a throwable, because it is unwrapped with !!.
                error.kind == ErrorResponseInternal.Kind.NETWORK_ERROR -> CheckInError.Network(error.throwable!!)
                error.code == 67207172 -> {
                    // Reads data.reason as a string. A missing or non-object data gives
                    // Insolvent(null), and an unknown reason is kept as Other(reason).
                    val reason = ((error.data as? JsonObject)?.get("reason") as? JsonPrimitive)?.content?.let {
                        when (it) {
                            "invalidPaymentMethodForSelectedRegion" -> CheckInError.Insolvent.InvalidPaymentMethodForSelectedRegion
                            "unsettledTransactions" -> CheckInError.Insolvent.UnsettledTransactions
                            else -> CheckInError.Insolvent.Other(it)
                        }
                    }
                    CheckInError.Insolvent(reason)
                }
                error.code == 67174656 -> {
                    // Reads data.required as an array of strings. For example ["name","email"]
                    // becomes [Name, Other("email")], and a missing array gives
                    // UserInfoRequired(null).
                    val required = ((error.data as? JsonObject)?.get("required") as? JsonArray)?.map { it.jsonPrimitive.content }
                    val missingInfo = required?.map {
                        when (it) {
                            "dateOfBirth" -> CheckInError.UserInfoRequired.DateOfBirth
                            "name" -> CheckInError.UserInfoRequired.Name
                            else -> CheckInError.UserInfoRequired.Other(it)
                        }
                    }
                    CheckInError.UserInfoRequired(missingInfo)
                }
                error.code == 67240449 -> CheckInError.UserAgeMismatch
                error.code == 67240450 -> CheckInError.UserHasFullPass
                error.code == 67240448 -> CheckInError.UserBlocked
                else -> CheckInError.Unknown(
                    error.status,
                    error.code,
                    error.message,
                    error.data?.toString(),
                    error.throwable
                )
            }
            positions.continuation.resume(checkInError)
            onFailure(error)
        }
    }

    /**
     * Runs after the caller was resumed with its CheckInError. It converts the response into an
     * ApiErrorException to log it and to route it through onError.
     */
    private fun onFailure(error: ErrorResponseInternal) {
        SdkLog.error("zh", "CreateTracker POST to server failed: ${error.message}")
        val errorException = ApiErrorException(error)
        // An already existing tracker triggers a resume through resumeOrCloseTrackers. The error is still
        // reported afterwards, which sends BackToIdle.
        if (errorException.kind == ApiErrorType.ALREADY_EXISTS) {
            bridge.coroutineScope.launch { trackingMetricsHelper.onTrackerAlreadyExists() }
            resumeOrCloseTrackers()
        }
        onError(errorException)
    }

    /**
     * Splits stored trackers by server time: a tracker stays valid only if it is not CLOSED and
     * was checked in less than seven days ago. For example, one checked in eight days ago is
     * deleted with its events.
     */
    fun resumeOrCloseTrackers() {
        val now = serverClock.currentTime().time
        val (validTrackers, oldTrackers) =
            trackerSqliteAdapter.getTrackers().partition {
                it.state != TrackerState.CLOSED &&
                        Duration.between(it.checkedInAt, now).toMillis() < 7.days.inWholeMilliseconds
            }

        for (tracker in oldTrackers) {
            // cleanup old trackers as there are no chances to recover from them
            eventsSqliteAdapter.deleteAllForTracker(tracker.id)
            trackerSqliteAdapter.deleteTracker2(tracker)
            runBlocking { trackingMetricsHelper.onTrackerDiscarded() }
        }

        // only the most recent check-in is resumed
        val recentTracker = validTrackers.maxByOrNull { it.checkedInAt.toEpochMilli() }

        if (recentTracker != null) {
            trackerListener?.let {
                stateChangeEventListener(TrackerResumed(it))
            }
            val trackerId = recentTracker.id
            bridge.coroutineScope.launch(bridge.dispatchers.io) {
                trackingParametersAdapter.storeActiveTrackerId(trackerId)
            }
            updateTrackerState(recentTracker, LaunchType.RESUMED)
        }

        // The server is always asked for its active tracker, even after a local resume. The
        // callback receives the valid trackers and the one chosen here.
        bridge.execute(trackerHttpAdapter::getActiveTracker) {
            handleActiveTrackerResult(validTrackers, recentTracker, it)
        }
    }

    /**
     * Reconciles the server's view with what resumeOrCloseTrackers already did locally.
     */
    private fun handleActiveTrackerResult(
        localTrackers: List<TrackerData>,
        recentTracker: TrackerData?,
        response: Outcome<ApiResult<TrackerDataRest, ErrorResponseInternal>, Throwable>
    ) {
        val mapped = when (response) {
            // The call returned: its own result tells success from the backend's error.
            is Outcome.Success -> when (val body = response.value) {
                is ApiResult.Success -> Outcome.Success(body.value)
                is ApiResult.Failure -> Outcome.Failure(body.value)
            }
            is Outcome.Failure -> Outcome.Failure(ErrorResponseImpl(response.value))
        }
        val result = Outcomes.resolve(mapped)
        if (result.isSuccess()) {
            val trackerDataRest = (result as Outcome.Success<TrackerDataRest>).value
            // A tracker the server reports as not owned leads to onError and starts the
            // active-tracker monitoring if idle. Nothing is resumed.
            if (!trackerDataRest.owned) {
                onError(ApiErrorException(67207185, "tracking token does not match tracking token"))
                trackerActiveMonitor.startMonitoringTrackerIfIdle()
            } else {
                trackerActiveMonitor.stopMonitoringTracker()
                SdkLog.debug("zh", "getActiveTracker() onSuccess trackerId=${trackerDataRest.id}")
                val localTrackerSet = localTrackers.toSet()
                val activeTracker = trackerDataRest.toDomain()
                bridge.coroutineScope.launch {
                    // Membership uses TrackerData equality. When the server's tracker matches a
                    // stored one, the local resume already done stands and nothing is inserted.
                    if (activeTracker !in localTrackerSet) {
                        trackerSqliteAdapter.insertTracker(activeTracker)
                        updateTrackerState(activeTracker, LaunchType.RESUMED)
                    }
                }
            }
        }
        if (result.isFailure()) {
            val error = (result as Outcome.Failure<ErrorResponseInternal>).value
            SdkLog.debug(
                "zh",
                "getActiveTracker() onFailure=${error.status} ${error.message} localTrackerDataSet=$localTrackers"
            )
            bridge.coroutineScope.launch {
                // A 404 means the server has no such tracker, so the local recent one is deleted
                // before recovery runs.
                if (error.status == 404) {
                    recentTracker?.let { trackerSqliteAdapter.deleteTracker2(it) }
                }
                // Without the server's tracker the local one resumes, or the user is ready to check in.
                TrackerErrorRecovery(error, this@TrackersManager, recentTracker).invokeSuspend()
            }
        }
    }

    /**
     * Is the single switch between tracking and idle. An open tracker queues a processor start and
     * pushes its data to the listener. A null or CLOSED tracker drops the processor, stops the
     * service and reports pre-check-in, all on the main dispatcher.
     */
    fun updateTrackerState(trackerData: TrackerData?, startedBy: LaunchType) {
        if (trackerData != null && trackerData.state != TrackerState.CLOSED) {
            startTrackerProcessor(trackerData, startedBy)
            bridge.coroutineScope.launch(bridge.dispatchers.main) { trackerListener?.onTrackerDataUpdate(trackerData) }
        } else {
            trackerProcessor = null
            bridge.coroutineScope.launch(bridge.dispatchers.main) { stopTrackingService() }
            bridge.coroutineScope.launch(bridge.dispatchers.main) {
                trackerListener?.onTrackerDataUpdate(TrackerDataPreCheckIn)
            }
        }
    }

    /**
     * Runs inside a state-machine action. The response is handled in the bridge callback, not
     * here.
     */
    private fun doCreateTracker(positions: CheckInParamsWithPositions) {
        bridge.execute({ trackerHttpAdapter.checkIn(positions) }) {
            handleCheckInResponseInternal(positions, it)
        }
    }

    /**
     * runBlocking inside the action keeps the state machine's action from finishing until the
     * suspending checkout has returned.
     */
    fun checkoutAsync(trackerData: TrackerData?, withPositions: Boolean) {
        trackerStateMachine.send(
            ExecuteAction { runBlocking { checkout(trackerData, withPositions) } }
        )
    }

    /**
     * Checks out only when both ids are non-null and equal to the loaded processor's tracker,
     * using the USER_ACTION reason. Any mismatch, including no processor, is reported as error -1
     * and stops the state machine.
     */
    suspend fun checkout(
        trackerData: TrackerData?,
        withLastPositions: Boolean,
    ) {
        val currentTrackerId = trackerProcessor?.trackerData?.id
        val trackerId = trackerData?.id
        if (currentTrackerId != null && trackerId != null && currentTrackerId == trackerId) {
            SdkLog.debug("zh", "Checkout: trackerId: $trackerId")
            trackerProcessor?.checkOut(withLastPositions, CheckoutReason.USER_ACTION)
        } else {
            SdkLog.error("zh", "Checkout: no tracker service found for the trackerData")
            onError(ApiErrorException(-1, "Tracker Processor Not Found"))
        }
    }

    /**
     * Queued like checkoutAsync but without last positions. With no processor loaded the action
     * does nothing.
     */
    fun checkoutWithReason(checkoutReason: CheckoutReason) {
        trackerStateMachine.send(
            ExecuteAction { runBlocking { trackerProcessor?.checkOut(false, checkoutReason) } }
        )
    }

    /**
     * The listener gets the current processor's tracker data, which may be null. StopEvent is sent
     * whether or not a listener is set.
     */
    fun onError(exception: ApiErrorException) {
        trackerListener?.let { listener ->
            bridge.coroutineScope.launch(bridge.dispatchers.main) { listener.onTrackerError(trackerProcessor?.trackerData, exception) }
        }
        trackerStateMachine.send(StopEvent)
    }

    override fun toString(): String = "TrackersManager"
}
