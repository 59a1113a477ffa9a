/*
 * State-change event carrying the FoundResult of a stations update.
 */
package com.zalririx.sdk.internal

internal data class StationsUpdated(val stationsResult: FoundResult): StateChangeEvent {
  }
