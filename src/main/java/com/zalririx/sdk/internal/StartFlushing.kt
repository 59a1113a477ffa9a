/*
 * Identifiable value that holds the TrackerId to start flushing for.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.services.tracking.domain.TrackerId

internal data class StartFlushing(val trackerId: TrackerId) : Identifiable
