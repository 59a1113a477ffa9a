/*
 * Represents the closed journey state. When its checkout tracker task is removed, it stops the
 * position and station monitors and resets the tracker data to the pre-check-in value. It then
 * publishes the freshly cached stations and asks the state manager for either a not-ready or a
 * ready state. The getName and getValue identifiers stay fixed for this state.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.services.tracking.JourneyTracking
import com.zalririx.sdk.api.services.tracking.domain.TrackerId
import com.zalririx.sdk.internal.services.tracking.domain.TrackerDataPreCheckIn

import java.util.EnumSet

internal class ClosedTrackerState(
    val trackerId: TrackerId,
    val closingSource: JourneyTracking.ClosingSource
) : JourneyStateBase(), Markable {
    override fun getName(): String = "CLOSED"
    override fun getValue(): Int = 19

    override fun removeCheckoutTrackerTask() {
        super.removeCheckoutTrackerTask()

        postStateOperationsManager.unregisterPositionMonitor()
        postStateOperationsManager.unregisterStationProvider()
        with(postStateOperationsManager) {
            journeyContext.tracker.onTrackerDataUpdate(TrackerDataPreCheckIn)

            // Evaluate compatibility
            val compatibilityIssue: JourneyTracking.NotReadyReason? =
                connectivityMonitorHolder.compatibility.toNotReadyReason()

            // Emit Stations update
            val stations: TimedStations? = journeyContext.getFreshCachedPosition()

            stateChangeEventListener(StationsUpdated(LocationDetails.fromOf(stations)))

            // Emit farewell Not ready State or decide which one to Wave!!
            when {
                // Branch order sets the priority. A compatibility issue wins over station data.
                // After that, a null cache reports LOADING_STATIONS, an empty list reports
                // NO_NEARBY_STATION, and only a non-empty list requests the ready state.
                compatibilityIssue != null -> journeyStateManager.requestNotReadyState(
                    EnumSet.of(compatibilityIssue)
                )

                stations == null -> journeyStateManager.requestNotReadyState(
                    JourneyTracking.NotReadyReason.LOADING_STATIONS
                )

                // stations is non-null here because the previous branch already handled the null
                // case.
                stations.stations.isEmpty() -> journeyStateManager.requestNotReadyState(
                    JourneyTracking.NotReadyReason.NO_NEARBY_STATION
                )

                else -> journeyStateManager.requestReadyState()
            }
        }
    }
}
