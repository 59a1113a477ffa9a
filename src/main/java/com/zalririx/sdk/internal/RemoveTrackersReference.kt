package com.zalririx.sdk.internal

import com.zalririx.sdk.api.services.tracking.JourneyTracking

/**
 * Adapts WarningsHolder.removeWarnings to a plain Function1 so it can be passed as a callback.
 */
class RemoveTrackersReference(
    private val parameter: WarningsHolder
) : Function1<Set<Any>, Unit> {
    override fun invoke(warnings: Set<Any>) {
        parameter.removeWarnings(warnings.filterIsInstance<JourneyTracking.Warning>().toSet())
    }
}
