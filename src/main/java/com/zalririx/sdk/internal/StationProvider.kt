package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.Station
import com.zalririx.sdk.internal.domains.CheckInStationSource

/**
 * The station lookup as the journey state machine uses it: lookups run while a listener is
 * registered, and a station offered for check-in is traced back to the beacon or position that
 * found it.
 */
interface StationProvider {
    fun registerStationListener(listener: JourneyController)

    fun unregisterStationListener(listener: JourneyController)

    fun findCheckInStationSource(station: Station): CheckInStationSource?
}
