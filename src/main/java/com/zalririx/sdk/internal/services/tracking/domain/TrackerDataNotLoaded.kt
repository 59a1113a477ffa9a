/*
 * Stateless singleton whose only content is the NOT_LOADED tracker state.
 */
package com.zalririx.sdk.internal.services.tracking.domain

import com.zalririx.sdk.api.services.tracking.domain.TrackerState

data object TrackerDataNotLoaded : TrackerDataX {
    override val state = TrackerState.NOT_LOADED
}
