package com.zalririx.sdk.internal.services.tracking.domain

import com.zalririx.sdk.api.services.tracking.domain.TrackerState

/** What a tracker knows of its data: none yet, about to check in, or the backend's data. */
sealed interface TrackerDataX {
    val state: TrackerState
}
