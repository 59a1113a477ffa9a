/*
 * Drives positioning for listeners that each request an accuracy level. The first registration
 * starts the provider's status listener and the provider. A coroutine job then requests positions
 * at the highest level any listener wants, retrying failed requests. Batches arrive through
 * positionsCallback and go to processPosition, which filters mocked positions, hands accepted ones
 * to every listener, updates the provider status and may start the background high-accuracy
 * strategy during a tracked journey. changeProviderStrategy swaps handler and provider together,
 * and removing the last listener stops the job and the provider.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.services.PositionResolvableExceptionListener
import com.zalririx.sdk.internal.domains.DataEvent
import com.zalririx.sdk.internal.domains.PositionProviderStatus
import com.zalririx.sdk.internal.domains.PositioningAccuracyLevel
import com.zalririx.sdk.internal.domains.TrackingEventSource
import com.zalririx.sdk.internal.domains.events.PositionEvent
import com.zalririx.sdk.internal.services.position.accuracy.BackgroundHighAccuracyStrategyName
import com.zalririx.sdk.internal.services.tracking.journey.state.JourneyStateWithTracker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.datetime.toJavaInstant
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import java.util.ArrayList
import java.util.Collections
import java.util.HashSet
import java.util.LinkedHashSet
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import result.ApiResult as ApiResult2

class PositionMonitor(
    private val positionProviderFactory: PositionProviderSelector,
    private val serverClock: ServerClock,
    private val locationVerifier: LocationProviderResolver,
    private val stationLookupInformer: StationLookupState,
    private val journeyStateInformer: JourneyStateHolder,
    private val positionStrategyHandlerFactory: PositionStuckHandler,
    internal val telemetryService: TelemetryService,
    private val sdkScope: CoroutineScope,
    private val stateChangeEventListener: (StateChangeEvent) -> Unit,
) : AccuracyProvider<PositioningAccuracyProvider> {

    // Set after the PositionMonitor has been instantiated (the tracker's client option); the default until then.
    var backgroundHighAccuracyStrategyName: () -> BackgroundHighAccuracyStrategyName = { BackgroundHighAccuracyStrategyName.default }

    /**
     * Receives the location-count and error data events; while it is null those events are
     * dropped, since every push goes through a safe call.
     */
    internal var trackingEventBuffer: TrackingEventBuffer? = null

    /**
     * The coroutine currently requesting positions; startPositionJob and stopPositionJob write it,
     * and the job clears it when finishing, but only while it is still the recorded one.
     */
    private var monitorJob: Job? = null

    /**
     * Runs before strategyHandler is initialised below, so trackerState is already set when a
     * MIXED handler reads it with !!.
     */
    init {
        positionStrategyHandlerFactory.trackerState = SwitchToPositionProviderReference(this)
    }

    private var strategyType = PositionStrategyType.FUSED

    private var providerType = strategyType.providerType

    /**
     * The !! makes construction throw NullPointerException if the selector has no provider for the
     * FUSED strategy's provider type.
     */
    var locationProvider = positionProviderFactory.providerFor(providerType)!!

    /**
     * At construction strategyType is FUSED, so the else branch applies; changeProviderStrategy
     * builds it anew.
     */
    private var strategyHandler: PositionSink = strategyHandlerFor(strategyType)

    private fun strategyHandlerFor(type: PositionStrategyType): PositionSink = when (type) {
        // The MIXED handler takes its collaborators from the PositionStuckHandler, including the
        // reference set in init; every other strategy type gets NoOpPositionListener.
        PositionStrategyType.MIXED -> PositionProviderSwitcher(
            positionStrategyHandlerFactory.stuckState,
            positionStrategyHandlerFactory.positionStuckDetector,
            positionStrategyHandlerFactory.serverClock,
            positionStrategyHandlerFactory.sdkScope,
            positionStrategyHandlerFactory.trackerState!!
        )
        else -> NoOpPositionListener()
    }

    fun getStrategyType(): PositionStrategyType = strategyType

    /** Runs the positions through the strategy's handler, from the strategy's provider. */
    fun changeProviderStrategy(type: PositionStrategyType) {
        // The old handler is stopped before the provider changes, and the new one is built after,
        // so the new provider's positions reach the new handler; the handler is replaced even when
        // switchProviderType leaves the provider alone because the type is unchanged or the
        // selector returns null.
        strategyType = type
        strategyHandler.stop()
        switchProviderType(type.providerType)
        strategyHandler = strategyHandlerFor(type)
    }

    private val backgroundStrategyFactory =
        BackgroundStrategyFactory(this)
    private var backgroundAccuracyStrategy =
        backgroundStrategyFactory.createStrategy(BackgroundHighAccuracyStrategyName.default)

    /**
     * Level passed to updatePosition; it is recomputed from the listeners on register, unregister,
     * restart and stop, while updateAccuracyLevel only ever raises it.
     */
    var currentAccuracyLevel: PositioningAccuracyLevel = PositioningAccuracyLevel.BALANCED

    /**
     * Insertion order decides the order of status notifications; access is guarded by locking on
     * the set itself.
     */
    private val positionProviderStatusListeners = LinkedHashSet<PositionStatusListener>()
    val resolvableExceptionListeners = LinkedHashSet<PositionResolvableExceptionListener>()
    /**
     * Collections.synchronizedSet locks on the set itself, so the synchronized(listeners) blocks
     * below share its monitor and make their check-then-update steps atomic.
     */
    private val listeners: MutableSet<PositioningAccuracyProvider> =
        Collections.synchronizedSet(HashSet<PositioningAccuracyProvider>())

    /**
     * Starts DISABLED, so the first accepted position notifies status listeners of ENABLED.
     */
    private var status = PositionProviderStatus.DISABLED

    /**
     * Holds the epoch second of the last processed position, initially the construction time;
     * processPosition briefly reuses it for the interval it logs.
     */
    private var timeSinceLast: Long = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())

    /** Set by the tracker's client options: process every position of a batch, and time them by elapsed realtime. */
    val sendAllLocations = AtomicBoolean(false)
    val useLocationElapsedTime = AtomicBoolean(false)
    private val isRunning = AtomicBoolean(false)

    /**
     * Batches of two or more first push a location-count event, e.g. three positions stamped 0,
     * 5000 and 12000 ms give count 3 and timeSpan 12000; an empty batch only logs a warning.
     */
    val positionsCallback: (List<PositionEvent>) -> Unit = { positionEvents ->
        SdkLog.debug(TAG, "PositionMonitor: positionsCallback()")
        positionEvents
            .takeIf { it.size > 1 }
            ?.let {
                trackingEventBuffer?.pushEvent(
                    DataEvent(
                        "location-count",
                        buildJsonObject {
                            put("count", it.size)
                            put("timeSpan", it.last().timestamp.toEpochMilli() - it.first().timestamp.toEpochMilli())
                        },
                        TrackingEventSource.APP,
                        serverClock.currentTime()
                    )
                )
            }

        if (sendAllLocations.get()) {
            positionEvents.forEach(::processPosition)
        } else {
            // Only the latest position is processed.
            positionEvents.lastOrNull()?.let { processPosition(it) }
                ?: SdkLog.warn(TAG, "PositionMonitor: lastLocation was null")
        }
    }

    override fun getType(): ActivityType = ActivityType.POSITION

    /**
     * Removing the last listener stops the job and the provider. Otherwise the level can only drop
     * here: listeners at HIGH and BALANCED that lose the HIGH one fall back to BALANCED and the
     * job restarts. A listener that was not registered changes nothing.
     */
    private fun unregisterListenerInternal(listener: PositioningAccuracyProvider) {
        SdkLog.debug(TAG, "unregister() listener=${listener.hashCode()} containing ${listeners.size} elements")

        synchronized(listeners) {
            if (listeners.remove(listener)) {
                if (listeners.isEmpty()) {
                    stopPositionMonitor()
                    return
                }
                val newLevel = requestedAccuracyLevel()

                if (newLevel.weight < currentAccuracyLevel.weight) {
                    currentAccuracyLevel = newLevel
                    startIfAllowed()
                }
            }
        }
    }

    override fun unregisterListener(listener: ValueSink) {
        // The cast throws ClassCastException for any sink that is not a
        // PositioningAccuracyProvider.
        unregisterListenerInternal(listener as PositioningAccuracyProvider)
    }

    /**
     * Callback given to the provider's start: it raises the level but never lowers it, then
     * restarts the position job if allowed either way.
     */
    private fun updateAccuracyLevel(positionMonitor: PositionMonitor) {
        val newLevel = positionMonitor.requestedAccuracyLevel()

        if (positionMonitor.currentAccuracyLevel.weight < newLevel.weight) {
            positionMonitor.currentAccuracyLevel = newLevel
        }

        positionMonitor.startIfAllowed()
    }

    /**
     * Highest weight among the listeners' levels with BALANCED as the floor, so an empty set, or
     * one asking only for lower levels, yields BALANCED; on equal weights the earlier winner
     * stays.
     */
    fun requestedAccuracyLevel(): PositioningAccuracyLevel {
        synchronized(listeners) {
            val levels = listeners.map { it.accuracyLevel }
            var level = PositioningAccuracyLevel.BALANCED
            for (candidate in levels) {
                if (candidate.weight > level.weight) {
                    level = candidate
                }
            }
            return level
        }
    }

    /**
     * Records the failure as an error data event when a buffer is set, and also through a
     * PositionMonitorFailureReporter launched on sdkScope.
     */
    fun reportMonitorFailure(failure: PositionMonitorException, attempt: Int) {
        trackingEventBuffer?.pushEvent(
            DataEvent(
                "error",
                buildJsonObject {
                    put("type", "position monitor failure")
                    put("exception", failure::class.simpleName)
                    put("message", failure.message)
                    put("attempt", attempt)
                },
                TrackingEventSource.APP,
                serverClock.currentTime()
            )
        )

        sdkScope.launch {
            PositionMonitorFailureReporter(this@PositionMonitor, failure, attempt).report()
        }
    }

    // Runs the block up to the given number of attempts, waiting 15 seconds between attempts,
    // until the block reports success.
    private suspend fun retry(attempts: Int, block: suspend (attempt: Int) -> Boolean) {
        // attempt counts from 0, so retry(3) calls the block with 0, 1 and 2; a delay follows
        // every failure, the last included, so three failures return after about 45 seconds.
        var attempt = 0
        while (attempt < attempts) {
            if (block(attempt)) {
                return
            }
            attempt++
            delay(15000L)
        }
    }

    /**
     * Only a newly added listener has any effect. The first one starts the status listener, swaps
     * the background strategy when a journey is tracked and the configured name differs, and
     * starts the provider. Every new listener then sets the level to the current maximum and
     * starts the job if allowed.
     */
    override fun registerListener(listener: PositioningAccuracyProvider) {
        synchronized(listeners) {
            if (listeners.add(listener)) {
                // on first listener, start status listener
                if (listeners.size == 1) {
                    startStatusListener()

                    val state = journeyStateInformer.state
                    if (state is JourneyStateWithTracker.Tracking || state is JourneyStateWithTracker.TrackingIdle) {
                        val strategyName = backgroundHighAccuracyStrategyName.invoke()
                        // switch the strategy if the strategies differ
                        if (backgroundAccuracyStrategy.strategyName() != strategyName) {
                            backgroundAccuracyStrategy = backgroundStrategyFactory.createStrategy(strategyName)
                        }
                    }

                    locationProvider.start { updateAccuracyLevel(this) }
                }
                currentAccuracyLevel = requestedAccuracyLevel()
                startIfAllowed()
            }
        }
    }

    /**
     * Clears under the set's lock, then stops outside it; stopPositionJob reads the now empty set
     * through requestedAccuracyLevel and so resets the level to BALANCED.
     */
    override fun removeAllListeners() {
        synchronized(listeners) {
            listeners.clear()
        }
        stopPositionMonitor()
    }

    /**
     * A positive delay restarts on sdkScope after that many milliseconds and returns at once; zero
     * or a negative value restarts on the caller's thread.
     */
    fun restartAfterDelay(delay: Long) {
        if (delay > 0) {
            sdkScope.launch {
                delay(delay)

                currentAccuracyLevel = requestedAccuracyLevel()
                startIfAllowed()
            }
            return
        }
        currentAccuracyLevel = requestedAccuracyLevel()
        startIfAllowed()
    }

    fun switchProviderType(type: PositionProviderType) {
        if (providerType != type) {
            val provider = positionProviderFactory.providerFor(type)

            if (provider != null) {
                // Stopping first cancels the old job, disables the status and stops the status
                // listener; the new provider then gets a status listener and a fresh job without
                // the permission check that startIfAllowed makes.
                stopPositionJob()

                synchronized(this) {
                    locationProvider = provider
                    providerType = type

                    startStatusListener()
                    startPositionJob()
                }
            }
        }
    }

    @Synchronized
    internal fun startPositionJob() {
        // Only one position job is kept: each call cancels the previous one before launching.
        monitorJob?.cancel()

        // Captured so the finally block stops the provider this job started with, even after
        // switchProviderType has replaced locationProvider.
        val provider = locationProvider
        monitorJob = sdkScope.launch {
            try {
                // Keeps requesting positions until cancelled. A failed request publishes its status
                // (or is reported) and is tried again, three times in all.
                retry(3) { attempt ->
                    try {
                        locationProvider
                            .updatePosition(currentAccuracyLevel, positionsCallback, useLocationElapsedTime.get())
                        true
                    } catch (failure: PositionMonitorException) {
                        // The catch returns whatever positionProviderStatusUpdate returns, and
                        // that value decides whether retry stops or waits and tries again.
                        positionProviderStatusUpdate(ApiResult2.Failure(failure), attempt)
                    }
                }
            } finally {
                // The provider is stopped however the loop ends: by cancellation, by a reported
                // failure or by another exception, unless a newer job is running on it.
                val job = coroutineContext[Job]
                try {
                    val current = monitorJob
                    // Stops the captured provider if no job is recorded, this job is still the
                    // recorded one, or the provider was swapped; a newer job on the same provider
                    // keeps it running.
                    if (current == null || current === job || provider !== locationProvider) provider.stop()
                } finally {
                    // Clears the record only while it still points at this job, so a newer job's
                    // entry survives.
                    if (monitorJob === job) monitorJob = null
                }
            }
        }.apply {
            // Also clears the record when the job completes without its body running, as when it
            // is cancelled before it starts.
            this.invokeOnCompletion {
                if (monitorJob === this) monitorJob = null
            }
        }
    }

    /**
     * Shares this object's lock with startPositionJob. Disabled station lookup reports
     * StationsUpdated(StationLookupDisabled) instead of starting, and a missing permission
     * publishes NO_PERMISSION and returns without a job.
     */
    fun startIfAllowed() {
        synchronized(this) {
            if (stationLookupInformer.isStationLookupEnabled()) {
                val hasPermission = locationProvider.checkPermission()
                if (!hasPermission) updateStatus(PositionProviderStatus.NO_PERMISSION)

                if (!hasPermission) {
                    SdkLog.debug(TAG, "PositionMonitor: START -> !checkPermission()")
                    return
                }

                startPositionJob()
            } else {
                SdkLog.debug(
                    TAG,
                    "start requested, but ignoring because station lookup is disabled"
                )
                stateChangeEventListener(StationsUpdated(StationLookupDisabled))
            }
        }
    }

    private fun startStatusListener() {
        val locationStatusListener: Any? = null

        // Registers for provider status only when lookup is enabled and permission is granted;
        // without permission it publishes NO_PERMISSION instead.
        if (!stationLookupInformer.isStationLookupEnabled()) {
            SdkLog.debug(TAG, "startStatusListener requested, but ignoring because lookup is not enabled")
        } else {
            // this code does nothing if permissions are not granted.
            val hasPermission = locationProvider.checkPermission()
            if (!hasPermission) updateStatus(PositionProviderStatus.NO_PERMISSION)
            if (hasPermission) {
                locationProvider.addStatusListener { onStatusChanged(this, it) }
                SdkLog.debug(TAG, "PositionMonitor: startStatusListener() locationStatusListener=$locationStatusListener")
            }
        }
    }

    private fun onStatusChanged(positionMonitor: PositionMonitor, it: PositionProviderStatus) {
        positionMonitor.updateStatus(it)
    }

    fun stopPositionJob() {
        // The level is read before this object's lock is taken; with no listeners it is BALANCED.
        val level = requestedAccuracyLevel()
        synchronized(this) {
            monitorJob?.cancel()
            monitorJob = null

            // Captured so the launched stop reaches the handler current now, even if
            // changeProviderStrategy replaces strategyHandler before the coroutine runs.
            val handler = strategyHandler
            sdkScope.launch {
                handler.stop()
            }

            locationProvider.stopStatusListener()
            // Notifies status listeners only if the status was not already DISABLED.
            updateStatus(PositionProviderStatus.DISABLED)
            currentAccuracyLevel = level

            SdkLog.debug(TAG, "PositionMonitor: STOP | Accuracy: $currentAccuracyLevel")
        }
    }

    private fun stopPositionMonitor() {
        SdkLog.debug(TAG, "PositionMonitor: stopPositionMonitor")
        stopPositionJob()
        // Beyond stopPositionJob, this also stops the provider itself.
        locationProvider.stop()
    }

    fun processPosition(position: PositionEvent) {
        // Turns the stored second into the logged interval, e.g. last position at 1000 s and now
        // 1030 s logs 30; the current second is stored again after logging.
        timeSinceLast = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()) - timeSinceLast

        SdkLog.info(
            TAG,
            "Received position: (%s, %s, %.0f, %s), interval: %d seconds, level: <%s>"
                .format(
                    position.latitude,
                    position.longitude,
                    position.accuracy,
                    position.provider,
                    timeSinceLast,
                    currentAccuracyLevel
                )
        )
        timeSinceLast = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())

        // When mock locations were detected and are allowed, only mocked positions go on; a real
        // one is dropped here before listeners, status or the strategy handler see it.
        if (locationVerifier.isMockDetected && locationVerifier.isMockLocationAllowed && !position.isLocationMocked()) {
            return
        }

        // True for a real position, or for a mocked one while mocks are allowed; a mocked position
        // while mocks are not allowed takes the else branch.
        val positionIsFromAllowedSource =
            !position.isLocationMocked() || position.isLocationMocked() && locationVerifier.isMockLocationAllowed

        if (positionIsFromAllowedSource) {
            // Iterates a copy, so listeners can register or unregister during delivery without a
            // ConcurrentModificationException.
            for (listener in ArrayList(listeners)) {
                listener?.accept(position)
            }

            val coordinates = position.position.coordinates().takeIf { it.size == 2 }
            if (coordinates != null) {
                val latitude = coordinates[1]
                val longitude = coordinates[0]
                val createdAt = serverClock.currentTime().time.toJavaInstant()
            }

            updateStatus(PositionProviderStatus.ENABLED)
            val state = journeyStateInformer.state
            val isTracking = state is JourneyStateWithTracker.Tracking || state is JourneyStateWithTracker.TrackingIdle
            // Only during a tracked journey and below HIGH: since HIGH is excluded, the 1000
            // threshold applies, and a position whose accuracy value exceeds it starts the
            // background high-accuracy strategy.
            if (currentAccuracyLevel != PositioningAccuracyLevel.HIGH && isTracking) {
                val accuracy = position.accuracy
                val threshold = when (currentAccuracyLevel) {
                    PositioningAccuracyLevel.HIGH -> 200f
                    else -> 1000f
                }
                if (accuracy > threshold) {
                    backgroundAccuracyStrategy.start()
                }
            }
        } else {
            SdkLog.warn(
                    TAG,
                    "PositionMonitor: newPositionReceived() from mock provider, will be ignored!"
            )
            stateChangeEventListener(LocationServiceUnavailableEvent)
            updateStatus(PositionProviderStatus.RESOLUTION_REQUIRED)
        }
        // Each position that passed the mock check above, rejected mocked ones included, reaches
        // the strategy handler with the current provider type.
        strategyHandler.onPosition(position, providerType)
    }

    fun updateStatus(v: PositionProviderStatus) {
        // Only a change notifies, under the set's lock, so repeated identical statuses stay
        // silent.
        if (this.status != v) {
            status = v

            synchronized(positionProviderStatusListeners) {
                for (listener in positionProviderStatusListeners) {
                    listener.onPositionStatusChanged(v)
                }
            }
        }
    }

    fun addStatusListener(listener: PositionStatusListener) {
        synchronized(positionProviderStatusListeners) {
            positionProviderStatusListeners += listener
        }
    }

    fun addResolvableExceptionListener(listener: PositionResolvableExceptionListener) {
        synchronized(resolvableExceptionListeners) {
            resolvableExceptionListeners += listener
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
        private const val TAG = "ub"
    }
}
