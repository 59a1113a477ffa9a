package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.domains.PositionProviderStatus
import com.zalririx.sdk.internal.domains.PositioningAccuracyLevel
import com.zalririx.sdk.internal.domains.events.PositionEvent
import kotlinx.coroutines.awaitCancellation

/**
 * A source of positions as the position monitor runs it (fused location, GPS or fake positions):
 * started with the monitor's first listener, asked for positions by the monitor's job until that
 * job is cancelled, and stopped.
 */
interface PositionProvider {
    /** Nothing to connect: the provider is ready at once. */
    fun start(onStarted: () -> Unit) = onStarted()

    fun stop()

    fun checkPermission(): Boolean

    /** Whether the device's location settings give what this provider needs. */
    fun hasRequiredAccuracy(): Boolean

    fun addStatusListener(listener: (PositionProviderStatus) -> Unit)

    fun stopStatusListener()

    /**
     * Requests positions at [level] for [callback] and suspends until cancelled; a failed request
     * throws PositionMonitorException.
     */
    suspend fun updatePosition(
        level: PositioningAccuracyLevel,
        callback: (List<PositionEvent>) -> Unit,
        useElapsedTime: Boolean,
    )
}

/** Throws the request's failure, or waits for the monitor's job to be cancelled. */
internal suspend fun awaitPositions(failure: Any?): Nothing {
    if (failure != null) {
        throw failure as? PositionMonitorException ?: PositionMonitorException(failure.toString())
    }
    awaitCancellation()
}
