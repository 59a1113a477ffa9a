/*
 * Stateless singleton for the pre-check-in stage that reports CHECK_IN as its state.
 */
package com.zalririx.sdk.internal.services.tracking.domain

import com.zalririx.sdk.api.services.tracking.domain.TrackerState

data object TrackerDataPreCheckIn : TrackerDataX {
    override val state: TrackerState = TrackerState.CHECK_IN
}
