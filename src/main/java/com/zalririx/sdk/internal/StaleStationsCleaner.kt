/*
 * Handles stations going stale. It clears both station caches and reports LoadingStations through
 * the state change listener. It then applies an empty TimedStations, stamped with the wall clock's
 * current time, to each stored item as a JourneyController.
 */
package com.zalririx.sdk.internal

internal class StaleStationsCleaner(private val stationLookupController: StationLookupController) {

    suspend fun clean(){

        SdkLog.debug("StationProviderImpl", "Stations become stale")
        stationLookupController.stationCache.byBeacon = null
        stationLookupController.stationCache.byPosition = null

        stationLookupController.stateChangeEventListener(
            com.zalririx.sdk.internal.StationsUpdated(
                LoadingStations
            )
        )
        val emptyStations = TimedStations(
            stationLookupController.wallClock.now(),
            emptyList()
        )
        // Each stored item must be a JourneyController; otherwise the cast throws.
        stationLookupController.stationStore.items.forEach {
            StationLookupController.applyStations(
                emptyStations,
                it as JourneyController
            )
        }
    }
}
