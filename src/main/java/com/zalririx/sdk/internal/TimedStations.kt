/*
 * Pairs a list of stations with the instant they belong to.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.Instant

data class TimedStations(
    val date: Instant,
    val stations: List<com.zalririx.sdk.api.domains.Station>,
)
