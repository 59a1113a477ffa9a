/*
 * Journey state holding a flow of stations and no tracker.
 */
package com.zalririx.sdk.internal.services.tracking.journey.state

import util.StationFlow

import com.zalririx.sdk.api.domains.Station

internal data class Ready(val stations: StationFlow<Station>) : JourneyStateWithTracker()
