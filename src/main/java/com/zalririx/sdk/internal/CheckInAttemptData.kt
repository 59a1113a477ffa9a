/*
 * Serializable wrapper carrying one ServerClockSample as serverClockTime.
 */
package com.zalririx.sdk.internal

import kotlinx.serialization.Serializable

@Serializable
internal data class CheckInAttemptData(
    val serverClockTime: ServerClockSample
)
