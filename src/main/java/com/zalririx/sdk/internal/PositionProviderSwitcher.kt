/*
 * Chooses between the fused (PlayServices) and GPS position providers from the stream of position
 * events. Any position that arrives while GPS is active switches straight back to PlayServices,
 * cancels a pending timeout job and records a data event. Fused positions are compared with the
 * previous one in the PositionHolder, whose index counts consecutive positions that barely move
 * while their accuracy value grows. At the threshold, the switcher records an event, switches to
 * GPS and launches a FusedLocationTimeout on the SDK scope. stop() cancels that job.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.domains.DataEvent
import com.zalririx.sdk.internal.domains.TrackingEventSource
import com.zalririx.sdk.internal.domains.events.PositionEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlin.math.abs

/**
 * Switches between the [PositionProviderType.PlayServices] and [PositionProviderType.GPS] providers.
 * A GPS position switches back to FUSED; FUSED positions that stay at the same location with a
 * worsening accuracy switch to GPS.
 */
internal class PositionProviderSwitcher(
    val dataEventSink: TrackingEventBuffer?,
    val positionStuckDetector: PositionHolder,
    val serverClock: ServerClock,
    val sdkScope: CoroutineScope,
    val switchPositionProviderTypeCallback: (PositionProviderType) -> Unit
) : PositionSink {

    var positionStuckJob: Job? = null

    init {
        // Construction clears the holder so the stuck count starts from no previous position and
        // zero.
        positionStuckDetector.position = null
        positionStuckDetector.index = 0
    }

    /** A pending switch to GPS is dropped when the monitor stops. */
    override fun stop() {
        positionStuckJob?.cancel()
        positionStuckJob = null
    }

    override fun onPosition(positionEvent: PositionEvent, currentPositionProviderType: PositionProviderType) {
        // Switching to the fused position provider?
        if (currentPositionProviderType == PositionProviderType.GPS) {
            // The pending timeout is cancelled first so it can't act after the switch back to
            // fused.
            positionStuckJob?.cancel()
            positionStuckJob = null
            switchPositionProviderTypeCallback(PositionProviderType.PlayServices)
            if (dataEventSink != null) {
                val data = buildJsonObject {
                    put("desiredStrategy", "fused")
                    put("reason", "gpsPositionReceived")
                }
                dataEventSink.pushEvent(
                    DataEvent("locations", data, TrackingEventSource.APP, serverClock.currentTime())
                )
            }
            return
        }

        // Switching to the gps provider?
        val prevPosition = positionStuckDetector.position
        // The new event is stored before the comparison, so the next call compares against it even
        // when this one resets the count.
        positionStuckDetector.position = positionEvent
        if (prevPosition == null) {
            // first position, we don't have enough information
            positionStuckDetector.index++
            return
        }
        val prevCoords = prevPosition.position.coordinates()
        val newCoords = positionEvent.position.coordinates()
        val trajectoryThreshold = 0.0001
        // Index 0 is read as longitude and index 1 as latitude; any list that isn't exactly two
        // values resets the count.
        if (prevCoords.size == 2 && newCoords.size == 2) {
            val prevLng = prevCoords[0]
            val prevLat = prevCoords[1]
            val newLng = newCoords[0]
            val newLat = newCoords[1]

            // With a previous accuracy of 10 and a new one of 15, moves of 0.00005 on both axes
            // increment the index, while a move of 0.0002 on either axis resets it to 0.
            if (abs(prevLat - newLat) <= trajectoryThreshold &&
                abs(prevLng - newLng) <= trajectoryThreshold &&
                positionEvent.accuracy > prevPosition.accuracy
            ) {
                positionStuckDetector.index++
            } else {
                // Reset
                positionStuckDetector.index = 0
            }
        } else {
            // Unexpected coordinates: reset
            positionStuckDetector.index = 0
        }

        // Switch once enough consecutive positions were received at the same location
        if (positionStuckDetector.index >= POSITION_STUCK_THRESHOLD) {
            // The first fused position already raises the index to 1, so two more stuck positions
            // bring it to 3 and trigger the switch.
            if (dataEventSink != null) {
                val data = buildJsonObject {
                    put("desiredStrategy", "gps")
                }
                dataEventSink.pushEvent(
                    DataEvent("locations", data, TrackingEventSource.APP, serverClock.currentTime())
                )
            }
            switchPositionProviderTypeCallback(PositionProviderType.GPS)
            positionStuckJob?.cancel()
            // Any earlier timeout job is cancelled before the new one starts, so at most one
            // FusedLocationTimeout job is held here.
            positionStuckJob = sdkScope.launch { FusedLocationTimeout(this@PositionProviderSwitcher).run() }
        }
    }

    companion object {
        /**
         * Number of consecutive stuck fused positions, counting the first one, needed before
         * switching to GPS.
         */
        const val POSITION_STUCK_THRESHOLD = 3
    }
}
