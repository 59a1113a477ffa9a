package com.zalririx.sdk.internal

/**
 * Result of a station lookup; sealed, so the reducer handles every kind.
 */
sealed interface FoundResult

/** No stations loaded yet. */
data object LoadingStations : FoundResult

/** Stations loaded, none nearby. */
data object NoNearbyStation : FoundResult

/** Station lookup switched off. */
data object StationLookupDisabled : FoundResult
