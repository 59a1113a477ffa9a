/*
 * Pairs the type of a flush event with the tracker it belongs to.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.services.tracking.domain.TrackerId

data class FlushResult(
    val flushEventType: FlushEventType,
    val trackerId: TrackerId,
)
