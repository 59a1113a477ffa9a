/*
 * Command naming the tracker to stop flushing; data-class equality compares trackerId only.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.services.tracking.domain.TrackerId

data class StopFlushingCommand(val trackerId: TrackerId) : Identifiable {
    override fun toString(): String = "StopFlushing(trackerId=$trackerId)"
}
