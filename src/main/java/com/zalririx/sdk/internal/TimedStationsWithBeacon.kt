/*
 * Pairs a station list with a beacon and the instant of the reading.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.Instant

internal data class TimedStationsWithBeacon(val date: Instant, val stations: List<com.zalririx.sdk.api.domains.Station>, val beacon: Beacon)
