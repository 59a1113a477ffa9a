/*
 * State change event carrying the id of a tracker that is not active.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.services.tracking.domain.TrackerId

data class TrackerNotActive(val trackerId: TrackerId) : StateChangeEvent
