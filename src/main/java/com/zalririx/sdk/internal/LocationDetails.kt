package com.zalririx.sdk.internal

import arrow.core.toNonEmptyListOrNull

/** The station lookup result an error event carries: the stations found near the user, if any. */
internal object LocationDetails {
    fun fromOf(stations: TimedStations?): FoundResult =
        stations?.stations?.toNonEmptyListOrNull()?.let { Found(it) }
            ?: if (stations == null) LoadingStations else NoNearbyStation
}
