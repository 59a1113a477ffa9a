/*
 * A StateChangeEvent that carries the FoundResult of a station lookup, with data-class equality.
 */
package com.zalririx.sdk.internal

data class OtherCheckinError(val stationsResult: FoundResult) : StateChangeEvent {

}
