package com.zalririx.sdk.api.domains

/** Why station lookup could not be switched. */
sealed class StationLookupManagementError {
    /** Lookup can't be switched while a journey is tracked. */
    data object StationLookupProhibitedDuringTracking : StationLookupManagementError()
}
