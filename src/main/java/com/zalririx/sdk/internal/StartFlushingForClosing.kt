/*
 * Identifiable value that holds one TrackerId, typed apart from StartFlushing.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.services.tracking.domain.TrackerId

internal data class StartFlushingForClosing(val trackerId: TrackerId) : Identifiable
